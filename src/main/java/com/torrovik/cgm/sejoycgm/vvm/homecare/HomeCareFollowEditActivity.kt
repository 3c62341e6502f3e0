/*
 * Lets the user edit one followed user's remark and special-focus flag, or remove that follow. The
 * user record arrives as a serializable intent extra put there by start, and every access reads it
 * back from the intent. loadData fills the views from that record, while save and remove send its
 * userID to the view model. The observers set up in initObserver then post refresh events and
 * close the screen once the view model reports a result.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.inputmethod.EditorInfo
import com.dallelor.tools.base.dialog.ClickListenerBean
import com.dallelor.tools.base.extend.loadSourceCircleWidthBorder
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.manager.EventBusManager
import com.dallelor.tools.base.util.AppUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.databinding.ActivityHomeCareFollowEditBinding
import com.torrovik.cgm.sejoycgm.dialog.DialogBuilder
import com.torrovik.cgm.sejoycgm.event.EventBusModel
import com.torrovik.cgm.sejoycgm.model.MyShareAndFollowResponse

/**
 * start writes the extra under this key and followUserInfo reads it back under the same key.
 */
private const val PARAMS_FOLLOW_USER_INFO = "PARAMS_FOLLOW_USER_INFO"

class HomeCareFollowEditActivity : BaseActivity<ActivityHomeCareFollowEditBinding, HomeCareViewModel>() {

    companion object {
        fun start(context: Context, followUserInfo: MyShareAndFollowResponse.FollowUserInfoDTO) {
            context.safeStartIntent(HomeCareFollowEditActivity::class.java) {
                putExtra(PARAMS_FOLLOW_USER_INFO, followUserInfo)
            }
        }
    }

    /**
     * Yields null when the extra is missing or holds another type, and then save and remove send
     * nothing.
     */
    private val followUserInfo: MyShareAndFollowResponse.FollowUserInfoDTO?
        get() = intent.getSerializableExtra(PARAMS_FOLLOW_USER_INFO) as? MyShareAndFollowResponse.FollowUserInfoDTO

    override fun initView(savedInstanceState: Bundle?) {
        binding.tvFocus.onAvoidFastClick {
            // The selected state of tvFocus is the only store of the focus flag, and both save and
            // the refresh event read it from here.
            binding.tvFocus.isSelected = !binding.tvFocus.isSelected
        }
        binding.itemRemark.apply {
            editText.inputType = InputType.TYPE_CLASS_TEXT
            editText.imeOptions = EditorInfo.IME_ACTION_DONE
            // Returning false leaves the action unconsumed after the keyboard is hidden and focus
            // cleared.
            editText.setOnEditorActionListener { view, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppUtilLib.hideBoard(view)
                    view.clearFocus()
                }
                false
            }
        }
        binding.tvSave.onAvoidFastClick {
            save()
        }
        binding.tvRemove.onAvoidFastClick {
            // Only the confirm button's listener calls remove, so cancelling leaves the follow in
            // place.
            DialogBuilder.default(
                this,
                getString(R.string.string_remove_the_user),
                getString(R.string.string_remove_the_follow_user_hint)
            )
                .addClickListener(ClickListenerBean.obtain(R.id.tvCancel,true))
                .addClickListener(ClickListenerBean.obtain(R.id.tvConfirm,true) { _, _ ->
                    remove()
                }).build().show()
        }
    }

    override fun initObserver() {
        viewModel?.ldUpdateFollowUserInfo?.observe(this) {
            // Only a result whose first value is true posts events and finishes; otherwise the
            // screen stays open.
            if (it.first) {
                EventBusManager.instance.post(
                    EventBusModel.FollowInfoRefresh(
                        followId = followUserInfo?.userID?.toString(),
                        isDelete = false,
                        refreshMark = binding.itemRemark.editTextString.trim().toString(),
                        refreshFocus = binding.tvFocus.isSelected
                    )
                )
                EventBusManager.instance.post(EventBusModel.EventFocusChange())
                finish()
            }
        }
        // Any emitted value counts as a completed delete; its content is not checked.
        viewModel?.ldDeleteFollow?.observe(this) {
            EventBusManager.instance.post(
                EventBusModel.FollowInfoRefresh(
                    followId = followUserInfo?.userID?.toString(),
                    isDelete = true,
                    refreshMark = null,
                    refreshFocus = null
                )
            )
            finish()
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
        binding.ivPhoto.loadSourceCircleWidthBorder(
            url = followUserInfo?.avatar,
            placeholder = R.mipmap.ic_default_photo,
            borderWidth = UiUtilLib.dp2px(1.0f).toInt(),
            borderColor = Color.WHITE
        )
        binding.tvName.text = followUserInfo?.nickName
        binding.tvAccount.text = followUserInfo?.account
        // A null remark shows as empty text rather than "null".
        binding.itemRemark.setEditText(followUserInfo?.remark ?: "")
        // A null special flag counts as not focused.
        binding.tvFocus.isSelected = followUserInfo?.special == true
    }

    private fun save() {
        followUserInfo?.userID?.let { userId ->
            viewModel?.updateFollowUserInfo(
                targetUserId = userId,
                remark = binding.itemRemark.editTextString.trim().toString(),
                isImportant = binding.tvFocus.isSelected
            )
        }
    }

    private fun remove() {
        followUserInfo?.userID?.let { userId ->
            viewModel?.deleteFollow(id = userId.toString())
        }
    }
}
