/*
 * Shows one shared user's details, passed in as a serializable extra, and lets the user edit that
 * user's remark or remove the share. On load, the extra fills the avatar, name, account and remark
 * views, and save and remove read the user ID from the same object before calling the view model.
 * The view model's boolean live data closes the screen with RESULT_OK only on true, so a false
 * result leaves the screen open.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.inputmethod.EditorInfo
import com.dallelor.tools.base.extend.getSafeIntent
import com.dallelor.tools.base.extend.loadSourceCircleWidthBorder
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.util.AppUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.databinding.ActivityHomeCareShareDetailBinding
import com.torrovik.cgm.sejoycgm.model.MyShareAndFollowResponse

class HomeCareShareDetailActivity : BaseActivity<ActivityHomeCareShareDetailBinding, HomeCareViewModel>() {
    companion object {
        const val PARAMS_FOLLOW_USER_INFO = "PARAMS_FOLLOW_USER_INFO"
        /**
         * The item is read back with getSerializableExtra, so it travels as a Serializable extra
         * under this key.
         */
        fun getStarter(context: Context, itemData: MyShareAndFollowResponse.FollowUserInfoDTO): Intent {
            return context.getSafeIntent(HomeCareShareDetailActivity::class.java) {
                putExtra(PARAMS_FOLLOW_USER_INFO, itemData)
            }
        }
    }

    /**
     * A missing extra or one of another type gives null, which makes load, save and remove all do
     * nothing.
     */
    private val itemData: MyShareAndFollowResponse.FollowUserInfoDTO? by lazy { intent.getSerializableExtra(PARAMS_FOLLOW_USER_INFO) as? MyShareAndFollowResponse.FollowUserInfoDTO }

    override fun initView(savedInstanceState: Bundle?) {
        binding.itemRemark.apply {
            editText.inputType = InputType.TYPE_CLASS_TEXT
            editText.imeOptions = EditorInfo.IME_ACTION_DONE
            // Done hides the keyboard and clears focus but returns false, so the event is not
            // consumed and default handling still runs.
            editText.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppUtilLib.hideBoard(v)
                    v.clearFocus()
                }
                false
            }
        }
        binding.tvSave.onAvoidFastClick {
            save()
        }
        binding.tvRemove.onAvoidFastClick {
            remove()
        }
    }

    override fun initObserver() {
        viewModel?.ldDeleteShare?.observe(this) {
            // A false result neither finishes the screen nor sets a result.
            if (it) {
                setResult(RESULT_OK)
                finish()
            }
        }
        viewModel?.ldUpdateShareUserInfo?.observe(this) {
            if (it) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
        itemData?.let {
            // Loads the avatar as a circle with a 1 dp white border, falling back to the default
            // photo.
            binding.ivPhoto.loadSourceCircleWidthBorder(it.avatar, R.mipmap.ic_default_photo, UiUtilLib.dp2px(1F).toInt(), Color.WHITE)
            binding.tvName.text = it.nickName
            binding.tvAccount.text = it.account
            // A null remark is shown as an empty field.
            binding.itemRemark.setEditText(it.remark ?: "")
        }
    }

    private fun save() {
        // Nothing is sent when the item or its user ID is null; the remark is trimmed, so
        // whitespace alone is sent as an empty string.
        itemData?.userID?.let {
            val remark = binding.itemRemark.editTextString.trim()
            viewModel?.updateShareUserInfo(it, remark)
        }
    }

    private fun remove() {
        itemData?.userID?.let {
            // The user ID is converted to a string for deletion, while save passes it unchanged.
            viewModel?.deleteShare(it.toString())
        }
    }
}
