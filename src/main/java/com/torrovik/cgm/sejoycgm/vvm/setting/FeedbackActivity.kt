/*
 * Collects and submits user feedback. The user picks a type from a two-entry wheel dialog, types
 * content and attaches images through UploadImageConfig. Submitting posts a FeedbackRequest to
 * "cgm/feedback", and on success the screen shows a toast and finishes. The chosen type lives in
 * itemType's tag: initView seeds it with the first entry, the dialog's onConfirm overwrites it,
 * and the submit handler reads it back with a cast. The text watcher enables the submit button
 * only while the content is non-empty.
 */
package com.torrovik.cgm.sejoycgm.vvm.setting

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import com.dallelor.torrovik.widget.ItemLayoutWidget
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.extend.toastMsgWithIcon
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.base.BaseViewModel
import com.torrovik.cgm.sejoycgm.base.http.HttpManager
import com.torrovik.cgm.sejoycgm.databinding.ActivityFeedbackBinding
import com.torrovik.cgm.sejoycgm.dialog.DefaultBottomWheelDialog
import com.torrovik.cgm.sejoycgm.model.FeedbackRequest
import com.torrovik.cgm.sejoycgm.widget.UploadImageConfig

/**
 * 反馈
 */
class FeedbackActivity: BaseActivity<ActivityFeedbackBinding, BaseViewModel>() {

    companion object {

        fun start(context: Context) {
            context.safeStartIntent(FeedbackActivity::class.java)
        }
    }

    /**
     * Opts into the base class's focus clearing on outside touches, so tapping away from the
     * content box drops its focus.
     */
    override fun enableAutoClearFocusOnTouchOutside(): Boolean {
        return true
    }

    /**
     * Lazy because getString needs the activity's resources. The list order sets both the wheel
     * order and the default type, which is Suggestion.
     */
    private val typeListData: List<Pair<String, FeedbackRequest.FeedbackType>> by lazy {
        listOf(
            getString(R.string.string_feedback_suggestion) to FeedbackRequest.FeedbackType.Suggestion,
            getString(R.string.string_feedback_complaints) to FeedbackRequest.FeedbackType.Complaints,
        )
    }

    /**
     * onConfirm writes the picked pair into the anchor view only when that view is an
     * ItemLayoutWidget. The tag gets the enum and the subtitle gets the label, and format shows
     * just the label in the wheel.
     */
    private val changeTypeDialog: DefaultBottomWheelDialog<Pair<String, FeedbackRequest.FeedbackType>> by lazy {
        DefaultBottomWheelDialog<Pair<String, FeedbackRequest.FeedbackType>>(
            activity = this@FeedbackActivity,
            onConfirm = { item, tagView ->
                (tagView as? ItemLayoutWidget)?.let {
                    it.tag = item.second
                    it.setSubTitle(item.first)
                }
            },
            format = {
                it.first
            }
        ).setData(typeListData)
    }

    private val uploadImageConfig by lazy {
        UploadImageConfig(this@FeedbackActivity)
    }
    override fun initView(savedInstanceState: Bundle?) {

        // The span runs from length - 1 to length, so only the title's last character is colored
        // with color_fd5542.
        binding.itemType.setTitle(SpannableStringBuilder(getString(R.string.string_feed_back_type)).apply {
            setSpan(
                ForegroundColorSpan(getColor(R.color.color_fd5542)),
                length - 1,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        })
        // Seeds the default selection so the tag is never empty when the submit handler casts it.
        binding.itemType.setSubTitle(typeListData.first().first)
        binding.itemType.tag = typeListData.first().second
        binding.itemType.onAvoidFastClick { v ->
            val index = typeListData.indexOfFirst { (v.tag == it.second) }
            changeTypeDialog.setSelectedItem(index).show(v)
        }
        binding.tvNext.onAvoidFastClick {
            // Uploaded image URLs are joined by commas, so ["a", "b"] becomes "a,b" and no images
            // gives an empty string.
            val imageUrlData = uploadImageConfig.getImageUrlList().joinToString(",")
            val feedbackRequest = FeedbackRequest(
                content = binding.etContent.text.toString(),
                feedbackType = binding.itemType.tag as FeedbackRequest.FeedbackType,
                images = imageUrlData
            )
            // Only success is handled here: it shows the success toast and closes the screen.
            HttpManager.postBody<Boolean>("cgm/feedback", feedbackRequest, onSuccess = {
                toastMsgWithIcon(R.mipmap.ic_loading_success, R.string.string_feedback_successful)
                finish()
            })
        }
        // Binding the RecyclerView here lets getImageUrlList return the images the user added in
        // that list.
        uploadImageConfig.bindView(binding.rvImage)

        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Empty or null text disables submit. One typed character enables it, and deleting
                // it disables it again.
                binding.tvNext.isEnabled = s != null && s.isNotEmpty()
            }
        })
    }

    override fun loadData(savedInstanceState: Bundle?) {

    }

    override fun initObserver() {
    }
}
