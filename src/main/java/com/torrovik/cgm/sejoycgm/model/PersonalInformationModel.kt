/*
 * Holds a read-only user profile that includes login devices, contact fields, health data and
 * family member count. Gender is kept as a code, with "1" for male, "2" for female and anything
 * else shown as other. The companion maps a localized label back to that code.
 */
package com.torrovik.cgm.sejoycgm.model

import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R

data class PersonalInformationModel(val account:String? = null,
                                    val avatar:String? = null,
                                    val birthDate:String? = null,
                                    val createTime:Long? = null,
                                    val devices:List<LoginDeviceModel>? = null,
                                    val email:String? = null,
                                    val emergencyContact:String? = null,
                                    val firstName:String? = null,
                                    val gender:String? = null,
                                    val health:PersonalHealthModel? = null,
                                    val lastName:String? = null,
                                    val mobile:String? = null,
                                    val nick:String? = null,
                                    val qrcode:String? = null,
                                    val familyMember: Int? = null){
    fun getUsedDay():Int{
        return 999
    }

    /**
     * Unlike PersonalBaseModel, a null or unknown code shows the "other" label here rather than an
     * empty string.
     */
    fun parseGenderString() = if (gender == "1") UiUtilLib.getString(R.string.string_male) else {
        if (gender == "2") {
            UiUtilLib.getString(R.string.string_female)
        } else {
            UiUtilLib.getString(R.string.string_gender_other)
        }
    }

    companion object{
        /**
         * The fallback is "0", so the "other" label comes back as a code that parseGenderString
         * again shows as other. This holds unless that label's text equals the male or female
         * label.
         */
        fun parseGender(genderString:String) = when(genderString){
            UiUtilLib.getString(R.string.string_male) -> "1"
            UiUtilLib.getString(R.string.string_female) -> "2"
            else -> "0"
        }
    }
}
