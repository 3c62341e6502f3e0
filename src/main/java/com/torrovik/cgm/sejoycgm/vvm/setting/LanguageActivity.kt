/*
 * Lets the user pick an app language from a string array, sends the choice to the server and, once
 * the request succeeds, applies it locally and rebuilds the home screen. initView adds one
 * TextView row for each "label_code" entry and stores the code in the row's tag. loadData then
 * checks the current language's row, or the first row, and stores that row's child index in the
 * container's tag. Row clicks move the check mark and update that index, and the next button reads
 * it back to find the code to send. loadData relies on the rows from initView, and both click
 * handlers rely on the index that loadData stores.
 */
package com.torrovik.cgm.sejoycgm.vvm.setting

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView

import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.manager.LanguageManager
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.base.BaseHomeActivity
import com.torrovik.cgm.sejoycgm.base.BaseViewModel
import com.torrovik.cgm.sejoycgm.base.http.HttpManager
import com.torrovik.cgm.sejoycgm.databinding.ActivityLanguageBinding
import com.torrovik.cgm.sejoycgm.databinding.ItemLanguageChangeBinding

class LanguageActivity : BaseActivity<ActivityLanguageBinding, BaseViewModel>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.safeStartIntent(LanguageActivity::class.java)
        }
    }

    /**
     * 当前语言
     */
    private val currentLanguage by lazy {
        // Compared with each row's tag, so it only finds a match when it uses the same code form
        // as the text after "_" in the array entries.
        LanguageManager.getLanguage(this)
    }

    private val languageList by lazy {
        UiUtilLib.getStringArray(R.array.language_list_array)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val layoutSize = UiUtilLib.dp2px(60f).toInt()

        languageList.forEachIndexed { index, languageString ->
            ItemLanguageChangeBinding
                .inflate(layoutInflater)
                .root
                .apply {
                    // An entry such as "Name_xx" shows "Name" as the text and keeps "xx" as the
                    // tag.
                    val languageInfo = languageString.split("_")
                    text = languageInfo[0]
                    tag = languageInfo[1]

                    onAvoidFastClick {
                        itemViewClick(this, index)
                    }

                    binding.layoutLanguage.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, layoutSize)
                }
        }

        binding.tvNext.onAvoidFastClick {
            // The container's tag holds the selected child index written by loadData or
            // itemViewClick. If that child has no String tag, the click returns without sending
            // anything.
            val changeLanguage = binding.layoutLanguage.getChildAt(binding.layoutLanguage.tag as Int).tag as? String ?: return@onAvoidFastClick
            val params = mapOf("language" to changeLanguage)
            // Only a success callback is given, so the local language changes only after the
            // server accepts the new value.
            HttpManager.postBody<Boolean>("ac/subject/user/profile/language", params, onSuccess = {
                // 修改成功后切换语言并重建首页
                LanguageManager.setLanguage(changeLanguage)
                BaseHomeActivity.startWithRebuild(this)
            })
        }
    }

    override fun initObserver() {

    }

    override fun loadData(savedInstanceState: Bundle?) {
        // 未找到当前语言时默认选中第一项，并记录选中项的位置
        (binding.layoutLanguage.findViewWithTag<TextView>(currentLanguage)
            ?: binding.layoutLanguage.getChildAt(0) as TextView?)?.also {
            it.setSelectView()
            binding.layoutLanguage.tag = binding.layoutLanguage.indexOfChild(it)
        }
    }

    /**
     * Item View 点击事件
     *
     * @param clickView 当前点击View
     * @param index View Index
     */
    private fun itemViewClick(clickView: TextView, index: Int) {
        val oldSelectViewIndex = binding.layoutLanguage.tag as Int
        // Tapping the row that is already selected returns early, so the check mark and the button
        // state stay as they are.
        if (oldSelectViewIndex == index) return

        (binding.layoutLanguage.getChildAt(oldSelectViewIndex) as TextView).setNormalView()

        (binding.layoutLanguage.getChildAt(index) as TextView).setSelectView()
        binding.layoutLanguage.tag = index

        // Enabled only when the chosen code differs from the starting language. For example, with
        // current "xx", picking "yy" enables the button, and picking "xx" again disables it.
        binding.tvNext.isEnabled = (clickView.tag != currentLanguage)
    }

    private fun TextView.setSelectView() {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_checked, 0)
    }

    private fun TextView.setNormalView() {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }

}
