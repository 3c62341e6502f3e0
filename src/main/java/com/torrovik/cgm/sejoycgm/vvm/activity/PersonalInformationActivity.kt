/*
 * Shows the user's personal information and saves edits to it through the view model. loadData
 * asks for the profile, the ldGetPersonalInfo observer hands it to configUI, and configUI fills
 * each row and stores the loaded value in that row's tag. getUpdatePersonalInfo later compares
 * each row's current value with its tag and builds a request that holds only the changed fields.
 * Outside registration, each focus loss or wheel pick sends such a request at once. In
 * registration mode (PARAMS_REGISTER) those per-edit saves are suppressed: Next sends the request,
 * and a successful save opens HealthRecordsActivity.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import com.dallelor.torrovik.widget.ItemLayoutWidget
import com.dallelor.tools.base.extend.loadSourceCircle
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.extend.setVisibilityByBoolean
import com.dallelor.tools.base.util.AppUtilLib
import com.dallelor.tools.base.util.LoggerLib
import com.dallelor.tools.base.util.StringUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.base.BaseHomeActivity
import com.torrovik.cgm.sejoycgm.databinding.ActivityPersonalInformationBinding
import com.torrovik.cgm.sejoycgm.dialog.DateWheelDialog
import com.torrovik.cgm.sejoycgm.dialog.DefaultBottomWheelDialog
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.model.PersonalInformationModel
import com.torrovik.cgm.sejoycgm.model.PersonalInformationRequest
import java.util.Locale

/**
 * 个人信息页
 */
class PersonalInformationActivity : BaseActivity<ActivityPersonalInformationBinding, AccountViewModel>() {
    private val dateWheelDialog: DateWheelDialog by lazy {
        DateWheelDialog(this, { year, month, day, tagView ->
            if (tagView is ItemLayoutWidget) {
                // The month and day are zero-padded, so year 2001, month 3, day 7 gives
                // "2001-03-07". itemBirth's click handler splits this same shape on "-" when it
                // reopens the dialog.
                val selectedDate = "%d-%02d-%02d".format(Locale.getDefault(), year, month, day)
                //显示选择的生日并保存
                tagView.setSubTitle(selectedDate)
                uploadInfo()
            }
        })
    }

    /**
     * The order of this list is the order the wheel shows. The chosen display string is turned
     * back into a model value by PersonalInformationModel.parseGender in getUpdatePersonalInfo.
     */
    private val genderWheelDialog: DefaultBottomWheelDialog<String> by lazy {
        DefaultBottomWheelDialog<String>(
            this, { string, tagView ->
                if (tagView is ItemLayoutWidget) {
                    tagView.setSubTitle(string)
                }
                // Unlike the date callback, this save runs even when the tag view is not an
                // ItemLayoutWidget.
                uploadInfo()
            })
            .setData(
                mutableListOf(
                    UiUtilLib.getString(R.string.string_male),
                    UiUtilLib.getString(R.string.string_female),
                    UiUtilLib.getString(R.string.string_gender_other)
                )
            )
    }

    /**
     * Lazy, so the intent extra is read on first use, and it is false when the extra is absent.
     */
    private val isRegister: Boolean by lazy { intent.getBooleanExtra(PARAMS_REGISTER, false) }
    /**
     * The text rows save on focus loss, so whatever clears their focus is what triggers a save.
     */
    override fun enableAutoClearFocusOnTouchOutside(): Boolean = true

    //编辑框失去焦点后调用保存API
    private val mOnFocusChangeListener =
        View.OnFocusChangeListener { v, hasFocus -> if (!hasFocus) uploadInfo() }

    private fun uploadInfo() {
        //注册时不在每次离开编辑框后保存信息，点击下一步保存信息
        if (isRegister) return
        // Passing true makes this return null when nothing differs from the loaded values, so no
        // empty update is sent.
        val request = getUpdatePersonalInfo(true) ?: return
        viewModel?.updatePersonalInfo(request)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.itemPhoto.onAvoidFastClick { target ->
            PhotoActivity.start(this)
        }
        binding.itemNickName.apply {
            editText.inputType = InputType.TYPE_CLASS_TEXT
            editText.imeOptions = EditorInfo.IME_ACTION_DONE
            // Done hides the keyboard and clears focus, which fires mOnFocusChangeListener and
            // saves. Returning false leaves the action unconsumed.
            editText.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppUtilLib.hideBoard(v)
                    v.clearFocus()
                }
                false
            }
            editText.onFocusChangeListener = mOnFocusChangeListener
        }
        binding.itemLastName.apply {
            editText.inputType = InputType.TYPE_CLASS_TEXT
            editText.imeOptions = EditorInfo.IME_ACTION_DONE
            editText.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppUtilLib.hideBoard(v)
                    v.clearFocus()
                }
                false
            }
            editText.onFocusChangeListener = mOnFocusChangeListener
        }
        binding.itemFirstName.apply {
            editText.inputType = InputType.TYPE_CLASS_TEXT
            editText.imeOptions = EditorInfo.IME_ACTION_DONE
            editText.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppUtilLib.hideBoard(v)
                    v.clearFocus()
                }
                false
            }
            editText.onFocusChangeListener = mOnFocusChangeListener
        }
        binding.itemGender.onAvoidFastClick { target ->
            val string = (target as ItemLayoutWidget).subTitle_2
            genderWheelDialog.setSelectedItem(string).show(target)
        }
        binding.itemBirth.onAvoidFastClick { target ->
            val list: List<String>? = binding.itemBirth.subTitle_2
                .takeIf { it.isNotEmpty() }
                ?.split("-")
                ?.takeIf { it.size == 3 }
            // The birth date is preselected only when the subtitle splits into exactly three
            // parts. For example, "1990-05-20" gives 1990, 5 and 20. An empty subtitle leaves the
            // dialog's selection as it was.
            list?.let { dateWheelDialog.setSelectedItem(it[0].toInt(), it[1].toInt(), it[2].toInt(), true) }
            dateWheelDialog.show(target)
        }
        binding.itemContactNumber.apply {
            // The phone keyboard is used, but this row may be locked in configUI depending on the
            // account type.
            editText.inputType = InputType.TYPE_CLASS_PHONE
            editText.imeOptions = EditorInfo.IME_ACTION_DONE
            editText.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppUtilLib.hideBoard(v)
                    v.clearFocus()
                }
                false
            }
            editText.onFocusChangeListener = mOnFocusChangeListener
        }
        binding.itemEmail.apply {
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            editText.imeOptions = EditorInfo.IME_ACTION_DONE
            editText.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppUtilLib.hideBoard(v)
                    v.clearFocus()
                }
                false
            }
            editText.onFocusChangeListener = mOnFocusChangeListener
        }

        //注册时显示下一步和跳过
        binding.groupButton.setVisibilityByBoolean(isRegister)
        binding.tvNext.onAvoidFastClick {
            // Passing false means a request is always returned, even if nothing changed. The
            // navigation that follows a successful save happens in the ldUpdatePersonalInfo
            // observer, not here.
            val request = getUpdatePersonalInfo(false) ?: return@onAvoidFastClick
            viewModel?.updatePersonalInfo(request)
        }
        //进入首页
        binding.tvSkip.onAvoidFastClick {
            // The home screen is started with a rebuild and this screen is finished, so the
            // registration pages are not left behind it.
            BaseHomeActivity.startWithRebuild(this)
            finish()
        }
    }

    override fun initObserver() {
        //获取当前个人信息
        viewModel?.ldGetPersonalInfo?.observe(this) { personalInformation ->
            personalInformation?.let { configUI(personalInformation) }
        }
        viewModel?.ldUpdatePersonalInfo?.observe(this) { isSuccess ->
            //注册后，如果保存成功则进入下一页
            if (isSuccess == true && isRegister) HealthRecordsActivity.start(this, isRegister)
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
        viewModel?.getPersonalInfo()
    }

    /**
     * 返回待更新的数据
     */
    private fun getUpdatePersonalInfo(ignoredEmpty: Boolean): PersonalInformationRequest? {
        // Each field is trimmed and compared with the tag set by configUI. A changed field is
        // copied into the request, and an unchanged one stays null. For example, with a tag of
        // "Li" and input " Lee ", the trim gives "Lee", which differs, so lastName is "Lee" and
        // every other field is null.
        LoggerLib.e("检查获取待更新信息")
        var tempNick: String? = null
        var tempLastName: String? = null
        var tempFirstName: String? = null
        var tempGender: String? = null
        var tempBirthDate: String? = null
        var tempMobile: String? = null
        var tempEmail: String? = null
        //昵称
        val newNick = binding.itemNickName.editTextString.trim().toString()
        if (binding.itemNickName.tag != newNick) tempNick = newNick
        //姓
        val newLastName = binding.itemLastName.editTextString.trim().toString()
        LoggerLib.e("获取最新信息： ${newLastName} , ${binding.itemLastName.tag}")
        if (binding.itemLastName.tag != newLastName) tempLastName = newLastName
        //名
        val newFirstName = binding.itemFirstName.editTextString.trim().toString()
        if (binding.itemFirstName.tag != newFirstName) tempFirstName = newFirstName
        //性别
        val newGender = PersonalInformationModel.parseGender(binding.itemGender.subTitle_2)
        if (binding.itemGender.tag != newGender) tempGender = newGender

        //生日
        val newBirthDate = binding.itemBirth.subTitle_2
        // The birth date is compared untrimmed, since it only ever comes from the date wheel or
        // configUI.
        if (binding.itemBirth.tag != newBirthDate) tempBirthDate = newBirthDate
        //手机
        val newMobile = binding.itemContactNumber.editTextString.trim().toString()
        if (binding.itemContactNumber.tag != newMobile) tempMobile = newMobile
        //邮箱
        val newEmail = binding.itemEmail.editTextString.trim().toString()
        if (binding.itemEmail.tag != newEmail) tempEmail = newEmail

        //没有任何变化时不返回请求
        if (ignoredEmpty && tempNick == null && tempLastName == null && tempFirstName == null && tempGender == null &&
            tempBirthDate == null && tempMobile == null && tempEmail == null
        ) {
            LoggerLib.e("没有有效数据")
            return null
        }
        LoggerLib.e("有效数据")

        // Fields that are left null mark values that did not change, so the request carries only
        // edits.
        return PersonalInformationRequest().apply {
            nick = tempNick
            lastName = tempLastName
            firstName = tempFirstName
            gender = tempGender
            birthDate = tempBirthDate
            mobile = tempMobile
            email = tempEmail
        }
    }

    /**
     * 显示个人信息
     */
    private fun configUI(personalInformation: PersonalInformationModel) {
        //头像
        binding.itemPhoto.apply {
            // The avatar is stored on both the icon and the row, but getUpdatePersonalInfo never
            // reads it. It changes only through PhotoActivity and onResume.
            val avatar = personalInformation.avatar.orEmpty()
            subIcon.loadSourceCircle(avatar, R.mipmap.ic_default_photo)
            subIcon.tag = avatar
            tag = avatar
        }
        //昵称
        binding.itemNickName.apply {
            val nickName = personalInformation.nick.orEmpty()
            setEditText(nickName)
            tag = nickName
        }
        //姓
        binding.itemLastName.apply {
            val lastName = personalInformation.lastName.orEmpty()
            setEditText(lastName)
            tag = lastName
        }
        //名
        binding.itemFirstName.apply {
            val firstName = personalInformation.firstName.orEmpty()
            setEditText(firstName)
            tag = firstName
        }
        //性别
        binding.itemGender.apply {
            // The subtitle shows readable text, while the tag keeps the raw model value that
            // getUpdatePersonalInfo compares against.
            val gender: String = personalInformation.parseGenderString()
            setSubTitle(gender)
            tag = personalInformation.gender
        }
        //生日
        binding.itemBirth.apply {
            val birthDate: String = personalInformation.birthDate.orEmpty()
            setSubTitle(birthDate)
            tag = birthDate
        }
        //手机号
        binding.itemContactNumber.apply {
            val mobile = personalInformation.mobile.orEmpty()
            setEditText(mobile)
            tag = mobile
            //账号不是邮箱时手机号不可编辑
            if (!StringUtilLib.isEmail(personalInformation.account.orEmpty())) {
                editText.isEnabled = false
                editText.isFocusable = false
                editText.isFocusableInTouchMode = false
            }
        }
        //邮箱
        binding.itemEmail.apply {
            val email = personalInformation.email.orEmpty()
            setEditText(email)
            tag = email
            if (StringUtilLib.isEmail(personalInformation.account.orEmpty())) {
                editText.isEnabled = false
                editText.isFocusable = false
                editText.isFocusableInTouchMode = false
            }
        }
    }

    /**
     * The avatar is reloaded from RuntimeManager each time the screen resumes, for example after
     * returning from PhotoActivity. Nothing happens when the stored avatar is null.
     */
    override fun onResume() {
        super.onResume()
        //刷新头像
        RuntimeManager.instance.loginUserInfo.avatar?.let { avatar ->
            binding.itemPhoto.apply {
                subIcon.loadSourceCircle(avatar, R.mipmap.ic_default_photo)
                subIcon.tag = avatar
                tag = avatar
            }
        }
    }

    companion object {
        //是否注册流程
        const val PARAMS_REGISTER = "register"

        /**
         * Without the register argument the screen opens in normal edit mode, where every change
         * is saved as soon as it is made.
         */
        fun start(context: Context, register: Boolean = false) {
            context.safeStartIntent(PersonalInformationActivity::class.java) {
                putExtra(PARAMS_REGISTER, register)
            }
        }
    }
}
