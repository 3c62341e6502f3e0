/*
 * Builds and drives a fixed-width glucose alert dialog: a Theme entry supplies its icon,
 * background, confirm-button colour, title and message, and the theme also decides which parts of
 * the reading row (value, unit, trend arrow) show. The CustomDialog is created lazily, so the
 * first call to setTheme, setValue, show, isShowing or dismiss inflates the layout with Notice
 * defaults, and the view fields are then looked up from it. setTheme records currentTheme and must
 * come before setValue, which reads it. The callbacks sit in fields and are read only when the
 * confirm click, show or dismiss event fires.
 */
package com.torrovik.cgm.sejoycgm.dialog

import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.dallelor.tools.base.dialog.ClickListenerBean
import com.dallelor.tools.base.dialog.CustomDialog
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.databinding.DialogGlucoseNoticeWithIconBinding
import com.torrovik.cgm.sejoycgm.manager.SoundManage
import com.torrovik.cgm.sejoycgm.model.TrendEnum

/**
 * 血糖弹窗提示
 * */
class GlucoseNoticeDialog(activity: FragmentActivity) {
    /**
     * Each view is resolved from the dialog on first use, and that first use forces the dialog
     * itself to be built.
     */
    private val tvTitle: TextView by lazy { dialog.findViewById(R.id.tvTitle) }
    private val tvMessage: TextView by lazy { dialog.findViewById(R.id.tvMessage) }
    private val tvCancel: TextView by lazy { dialog.findViewById(R.id.tvCancel) }
    private val tvConfirm: TextView by lazy { dialog.findViewById(R.id.tvConfirm) }
    private val ivIcon: ImageView by lazy { dialog.findViewById(R.id.ivIcon) }
    private val ivBackground: ImageView by lazy { dialog.findViewById(R.id.ivBackground) }
    private val tvValue: TextView by lazy { dialog.findViewById(R.id.tvValue) }
    private val ivTrend: ImageView by lazy { dialog.findViewById(R.id.ivTrend) }
    private val tvUnit: TextView by lazy { dialog.findViewById(R.id.tvUnit) }

    /**
     * Starts as Notice to match the defaults applied when the layout is inflated; setValue reads
     * it to choose the trend icon and visibility.
     */
    private var currentTheme = Theme.Notice

    private val dialog: CustomDialog by lazy {
        // Width is 277 + 36 = 313 dp converted to pixels, and height wraps the content; neither
        // outside touches nor cancelling close it.
        CustomDialog.Builder(activity)
            .setParams(UiUtilLib.dp2px(277f + 36f).toInt(), WRAP_CONTENT)
            .setView(
                DialogGlucoseNoticeWithIconBinding.inflate(activity.layoutInflater).apply {
                    // The initial look mirrors Theme.Notice, so the dialog is consistent even if
                    // setTheme is never called; the confirm text is set only here, never per
                    // theme.
                    ivIcon.setImageResource(Theme.Notice.icon)
                    ivBackground.setImageResource(Theme.Notice.background)
                    tvValue.setTextColor(UiUtilLib.getColor(Theme.Notice.color))
                    ivTrend.setImageResource(Theme.Notice.trendEnum.imageResId)
                    tvConfirm.text = UiUtilLib.getString(R.string.string_confirm)
                }.root
            )
            .setDialogBackgroundColorResId(R.color.color_00000000)
            .setCanceledOnTouchOutside(false)
            .addClickListener(
                ClickListenerBean.obtain(R.id.tvCancel, true)
            )
            .addClickListener(
                ClickListenerBean.obtain(R.id.tvConfirm, true) { _, view ->
                    confirmCallback?.invoke(view)
                }
            )
            .setCancelable(false)
            .build().apply {
                setOnShowListener {
                    showCallback?.invoke(it)
                }
                setOnDismissListener {
                    // On every dismiss, any sound still playing is stopped before the caller's
                    // dismiss callback runs.
                    if (SoundManage.INSTANCE.isPlaying()) {
                        SoundManage.INSTANCE.stopSound()
                    }
                    dismissCallback?.invoke(it)
                }
            }
    }

    /**
     * Returns this for chaining. The confirm button gets a new GradientDrawable filled with the
     * theme colour and 30 dp corners, replacing its layout background; the value text colour is
     * left to setValue.
     */
    fun setTheme(theme: Theme) = also {
        currentTheme = theme
        ivIcon.setImageResource(theme.icon)
        ivBackground.setImageResource(theme.background)
        tvConfirm.background = GradientDrawable().apply {
            setColor(UiUtilLib.getColor(theme.color))
            cornerRadius = UiUtilLib.dp2px(30f)
        }
        tvTitle.text = theme.title
        tvMessage.text = theme.message
    }

    /**
     * Example after setTheme: with INCREASE and isError false, the value, unit and QuickUP arrow
     * show; with isError true only the value shows; with URGENT_LOW the value shows without unit
     * or arrow; with LOW nothing in the row shows.
     */
    fun setValue(value: CharSequence, unit: CharSequence, valueColor: Int, isError: Boolean) =
        also {
            tvValue.text = value
            tvUnit.text = unit
            tvValue.setTextColor(valueColor)
            // Set even when the arrow ends up hidden; every theme except INCREASE and DECREASE
            // carries TrendEnum.NONE.
            ivTrend.setImageResource(currentTheme.trendEnum.imageResId)
            if (currentTheme == Theme.Notice || currentTheme == Theme.LOW || currentTheme == Theme.HIGH) {
                tvValue.isVisible = false
                tvUnit.isVisible = false
                ivTrend.isVisible = false
            } else {
                tvValue.isVisible = true
                if (isError || currentTheme != Theme.DECREASE && currentTheme != Theme.INCREASE) {
                    tvUnit.isGone = true
                    ivTrend.isGone = true
                } else {
                    tvUnit.isVisible = true
                    if (currentTheme == Theme.DECREASE || currentTheme == Theme.INCREASE) {
                        ivTrend.isVisible = true
                    }
                }
            }
        }

    private var confirmCallback: ((View) -> Unit)? = null
    fun setConfirmCallBack(confirmCallback: ((View) -> Unit)?) = also {
        this.confirmCallback = confirmCallback
    }

    private var dismissCallback: ((DialogInterface) -> Unit)? = null
    fun setDismissCallBack(dismissCallback: ((dialog: DialogInterface) -> Unit)?) = also {
        this.dismissCallback = dismissCallback
    }

    private var showCallback: ((dialog: DialogInterface) -> Unit)? = null
    fun setShowCallBack(showCallback: ((dialog: DialogInterface) -> Unit)?) = also {
        this.showCallback = showCallback
    }

    fun show() =
        dialog.show()

    val isShowing: Boolean get() = dialog.isShowing

    /**
     * Dismisses only while showing, so on a hidden dialog it does nothing, although it still
     * builds the dialog if it was never built.
     */
    fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * 提示弹窗主题
     * */
    enum class Theme(
        val icon: Int,
        val background: Int,
        @ColorRes val color: Int,
        val title: CharSequence,
        val message: CharSequence,
        val trendEnum: TrendEnum
    ) {
        /**
         * Constructor arguments, including the getString results, are evaluated once when the enum
         * class is first loaded, so each title and message keeps the string resolved at that
         * moment. Notice uses the same string for title and message.
         */
        Notice(
            R.mipmap.ic_dialog,
            R.mipmap.bg_dialog,
            R.color.color_14cdc9,
            UiUtilLib.getString(R.string.string_notice),
            UiUtilLib.getString(R.string.string_notice),
            TrendEnum.NONE
        ),

        LOW(
            R.mipmap.ic_dialog,
            R.mipmap.bg_dialog,
            R.color.color_14cdc9,
            UiUtilLib.getString(R.string.string_low_glucose),
            UiUtilLib.getString(R.string.string_low_glucose_dialog_message),
            TrendEnum.NONE
        ),

        HIGH(
            R.mipmap.ic_dialog,
            R.mipmap.bg_dialog,
            R.color.color_14cdc9,
            UiUtilLib.getString(R.string.string_high_glucose),
            UiUtilLib.getString(R.string.string_high_glucose_dialog_message),
            TrendEnum.NONE
        ),

        /**
         * URGENT_LOW and DECREASE share the low assets and colour, SEVERE_HIGH and INCREASE share
         * the high ones, and only INCREASE and DECREASE carry a trend arrow.
         */
        URGENT_LOW(
            R.mipmap.ic_dialog_low,
            R.mipmap.bg_dialog_low,
            R.color.color_fd5542,
            UiUtilLib.getString(R.string.string_urgent_low_glucose),
            UiUtilLib.getString(R.string.string_urgent_low_glucose_dialog_message),
            TrendEnum.NONE
        ),

        SEVERE_HIGH(
            R.mipmap.ic_dialog_high,
            R.mipmap.bg_dialog_high,
            R.color.color_fea707,
            UiUtilLib.getString(R.string.string_severe_high_glucose),
            UiUtilLib.getString(R.string.string_severe_high_glucose_dialog_message),
            TrendEnum.NONE
        ),

        INCREASE(
            R.mipmap.ic_dialog_high,
            R.mipmap.bg_dialog_high,
            R.color.color_fea707,
            UiUtilLib.getString(R.string.string_increase_glucose_dialog_title),
            UiUtilLib.getString(R.string.string_increase_glucose_dialog_message),
            TrendEnum.QuickUP
        ),

        DECREASE(
            R.mipmap.ic_dialog_low,
            R.mipmap.bg_dialog_low,
            R.color.color_fd5542,
            UiUtilLib.getString(R.string.string_decrease_glucose_dialog_title),
            UiUtilLib.getString(R.string.string_decrease_glucose_dialog_message),
            TrendEnum.QuickDown
        )
    }
}
