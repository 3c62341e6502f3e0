/*
 * Shows one member passed in by FamilyHomeActivity as a serialized extra and lets the admin edit
 * that member's remark or remove them. Name, avatar and account are display only. The remark field
 * is editable only when the member has a sid, and each distinct text after an edit goes to
 * updateFamilyMemberRemark. Remove opens a countdown dialog whose callback calls
 * removeFamilyMember with the sid, and any ldRemove emission closes the screen, after which the
 * family screen reloads in onRestart.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import com.dallelor.tools.base.extend.loadSourceCircleWidthBorder
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.util.AppUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.databinding.ActivityFamilyMemberDetailBinding
import com.torrovik.cgm.sejoycgm.dialog.DialogWithCountDown
import com.torrovik.cgm.sejoycgm.model.FamilyHomeResponse

class FamilyMemberDetailActivity : BaseActivity<ActivityFamilyMemberDetailBinding, FamilyViewModel>() {

    /**
     * Null if the extra is missing or of another type; each use below falls back on null, so the
     * screen still opens with blank fields.
     */
    private val memberData: FamilyHomeResponse.SubjectFamilyMemberVO? by lazy {
        intent.getSerializableExtra(PARAMS_FAMILY_MEMBER_DATA) as? FamilyHomeResponse.SubjectFamilyMemberVO
    }

    /**
     * Built on the first tap and reused; its callback does nothing when sid is null.
     */
    private val removeDialog: DialogWithCountDown by lazy {
        DialogWithCountDown(this@FamilyMemberDetailActivity, 10, {
            memberData?.sid?.let { sid ->
                viewModel?.removeFamilyMember(sid)
            }
        }).setTitle(UiUtilLib.getString(R.string.string_remove_members))
            .setMessage(UiUtilLib.getString(R.string.string_remove_members_message))
    }

    override fun loadData(savedInstanceState: Bundle?) {}

    override fun initView(savedInstanceState: Bundle?) {
        // Nick only, with no account fallback unlike the list row.
        binding.itemProfile.setSubTitle(memberData?.nick ?: "")
        binding.itemProfile.rightIconView.loadSourceCircleWidthBorder(
            memberData?.avatar,
            R.mipmap.ic_default_photo,
            UiUtilLib.dp2px(1f).toInt(),
            Color.WHITE
        )
        binding.itemAccount.setSubTitle(memberData?.account ?: "")
        binding.itemRemark.setEditText(memberData?.remarkName ?: "")

        // Without a sid no update can be addressed, so the field is made neither editable nor
        // focusable.
        if (memberData?.sid.isNullOrEmpty()) {
            binding.itemRemark.editText.isEnabled = false
            binding.itemRemark.editText.isFocusable = false
            binding.itemRemark.editText.isFocusableInTouchMode = false
        } else {
            binding.itemRemark.editText.inputType = InputType.TYPE_CLASS_TEXT
            binding.itemRemark.editText.imeOptions = EditorInfo.IME_ACTION_DONE
            // Returns false even after Done so the default editor handling still runs too.
            binding.itemRemark.editText.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppUtilLib.hideBoard(v)
                    v.clearFocus()
                }
                false
            }
            binding.itemRemark.editText.addTextChangedListener(object : TextWatcher {
                // Guards against re-entrant updates while the remark is being saved
                private var isUpdating = false
                // Starts at the shown remark; setEditText ran before this watcher was added, so
                // opening the screen sends nothing, and retyping the same text sends nothing
                // either.
                private var lastText: String = memberData?.remarkName ?: ""
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (isUpdating) return
                    val text = s?.toString() ?: ""
                    // Each distinct edit is sent at once, e.g. typing Mom over an empty remark
                    // sends M, then Mo, then Mom.
                    if (text != lastText && !memberData?.sid.isNullOrEmpty()) {
                        // The flag is set only for the duration of the call, so a change made
                        // during it is ignored.
                        isUpdating = true
                        lastText = text
                        viewModel?.updateFamilyMemberRemark(memberData?.sid ?: "", text)
                        isUpdating = false
                    }
                }
            })
        }

        binding.tvRemove.onAvoidFastClick {
            removeDialog.show()
        }
    }

    override fun initObserver() {
        viewModel?.ldRemove?.observe(this) {
            // Closes on any emission, whatever its value.
            finish()
        }
    }

    companion object {
        const val PARAMS_FAMILY_MEMBER_DATA = "params_family_member_data"

        /**
         * Called from FamilyHomeActivity when an admin taps a non-head row.
         */
        fun start(context: Context, data: FamilyHomeResponse.SubjectFamilyMemberVO) {
            context.safeStartIntent(
                FamilyMemberDetailActivity::class.java
            ) {
                putExtra(PARAMS_FAMILY_MEMBER_DATA, data)
            }
        }
    }
}
