/*
 * Holds a user's account profile as read from JSON through Gson field names, including device,
 * binding, personal and health data. Helpers convert between stored gender codes ("1" male, "2"
 * female) and localized labels, check whether an account is present, read the model setting, and
 * count days since creation.
 */
package com.torrovik.cgm.sejoycgm.model

import com.dallelor.tools.base.util.UiUtilLib
import com.google.gson.annotations.SerializedName
import com.torrovik.cgm.sejoycgm.R
import kotlin.math.ceil

class PersonalBaseModel {
    companion object {
        /**
         * Matches the label against the current localized strings, so a label from another
         * language or any other text maps to "".
         */
        fun parseGender(genderString: String) = when (genderString){
            UiUtilLib.getString(R.string.string_male) -> "1"
            UiUtilLib.getString(R.string.string_female) -> "2"
            else -> ""
        }

    }

    @SerializedName("account")
    var account: String? = null

    @SerializedName("model")
    var model: String? = null

    @SerializedName("deviceId")
    var deviceId: String? = null
        /**
         * Outside this class only Gson can fill this value, which it does by reflection.
         */
        private set

    @SerializedName("bindingCode")
    var boundValue: String = ""

    @SerializedName("uniqueNative")
    var uniqueNative: String? = null

    @SerializedName("nick")
    var nick: String? = null

    @SerializedName("avatar")
    var avatar: String? = null

    @SerializedName("gender")
    var gender: String? = null

    @SerializedName("birthDate")
    var birthDate: String? = null

    @SerializedName("health")
    var health: PersonalHealthModel? = null

    @SerializedName("language")
    var language: String? = null

    @SerializedName("createTime")
    var createTime: String? = null

    fun isAvailable() = this.account.isNullOrEmpty().not()
    /**
     * An unset model or "0" means the model still needs to be chosen, while "1" means monitor
     * mode.
     */
    fun needConfigModel() = this.model.isNullOrEmpty() || this.model == "0"
    val isMonitorMode get() = this.model == "1"

    fun parseGenderString() = if (gender == "1") UiUtilLib.getString(R.string.string_male) else {
        if (gender == "2") {
            UiUtilLib.getString(R.string.string_female)
        } else {
            ""
        }
    }

    fun parseUsedDay():String{
        try {
            // createTime must be whole epoch milliseconds in decimal text. Null returns "--", and
            // non-numeric text throws, which is caught below.
            val parseLong = createTime?.toLong() ?: return "--"
            val l = System.currentTimeMillis() - parseLong
            // Partial days round up, so 36 hours elapsed gives 1.5, which is reported as "2".
            val ceil = ceil(l / (1000F * 60 * 60 * 24))
            return ceil.toInt().toString()
        }catch (e:Exception){

        }
        return "--"
    }
}
