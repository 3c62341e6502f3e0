/*
 * Builds the app's dialogs on top of CustomDialog.Builder. Each function inflates a view binding,
 * fills in or hides its text views, and then chains size, gravity, border, click listeners and
 * outside-touch behaviour onto the builder. Most functions return a built CustomDialog that the
 * caller shows. The functions default and cgmRssiZeroNoticeDialog return the unbuilt builder so
 * callers can add more calls first, and indicatorDescriptionDialog builds and shows its dialog at
 * once. Click listeners are bound by view id, so every id passed must exist in that function's
 * inflated layout.
 */
package com.torrovik.cgm.sejoycgm.dialog

import android.app.Activity
import android.content.DialogInterface
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.dallelor.tools.base.dialog.BorderInterface
import com.dallelor.tools.base.dialog.ClickListenerBean
import com.dallelor.tools.base.dialog.CustomDialog
import com.dallelor.tools.base.extend.setVisibilityByBoolean
import com.dallelor.tools.base.extend.setVisibilityByString
import com.dallelor.tools.base.util.AppUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import androidx.fragment.app.FragmentActivity
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.const_.ConstDPValue.DP_16
import com.torrovik.cgm.sejoycgm.const_.ConstDPValue.DP_24
import com.torrovik.cgm.sejoycgm.const_.ConstDPValue.DP_313
import com.torrovik.cgm.sejoycgm.databinding.DialogChooseImageBinding
import com.torrovik.cgm.sejoycgm.databinding.DialogDefaultBinding
import com.torrovik.cgm.sejoycgm.databinding.DialogDefaultWithIconBinding
import com.torrovik.cgm.sejoycgm.databinding.DialogIndicatorDescriptionBinding
import com.torrovik.cgm.sejoycgm.databinding.DialogLongClickEventBinding
import com.torrovik.cgm.sejoycgm.databinding.DialogLongClickRemoveBinding
import com.torrovik.cgm.sejoycgm.databinding.DialogSensorErrorBinding

/**
 * Stateless singleton: each call creates a fresh builder and binding, so dialogs never share
 * views.
 */
object DialogBuilder {

    /**
     * Centred dialog with an icon layout whose width comes from DP_313. Title and message
     * visibility follow setVisibilityByString. Each button's visibility follows whether its
     * callback is non-null, so passing neither callback leaves the dialog with no visible button.
     */
    fun noticeDialog(
        activity: Activity,
        title: String? = null,
        message: String? = null,
        cancel: ((DialogInterface, View) -> Unit)? = null,
        confirm: ((DialogInterface, View) -> Unit)? = null
    ): CustomDialog {
        val builder = CustomDialog.Builder(activity)
        val binding = DialogDefaultWithIconBinding.inflate(activity.layoutInflater)
        binding.tvTitle.apply {
            text = title
            setVisibilityByString(title)
        }
        binding.tvMessage.apply {
            text = message
            setVisibilityByString(message)
        }
        binding.tvCancel.apply {
            text = UiUtilLib.getString(R.string.string_cancel)
            setVisibilityByBoolean(cancel != null)
        }
        binding.tvConfirm.apply {
            text = UiUtilLib.getString(R.string.string_confirm)
            setVisibilityByBoolean(confirm != null)
        }

        // Listeners are registered for both buttons even when a button is hidden. The safe-call
        // invoke turns a null callback into a no-op instead of a crash.
        return builder
            .setView(binding.root)
            .setGravity(Gravity.CENTER)
            .setDialogBackgroundColorResId(R.color.color_00000000)
            .setParams(DP_313.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            .addClickListener(ClickListenerBean.obtain(R.id.tvCancel, true) { dialog, view ->
                cancel?.invoke(dialog, view)
            })
            .addClickListener(ClickListenerBean.obtain(R.id.tvConfirm, true) { dialog, view ->
                confirm?.invoke(dialog, view)
            })
            .setCanceledOnTouchOutside(false)
            .build()
    }

    /**
     * Bottom-anchored, screen-wide sheet with DP_24 border values. tvContact opens a phone call to
     * the customer service number string through AppUtilLib. tvConfirm gets a listener with no
     * action.
     */
    fun getSensorDataErrorDialog(activity: FragmentActivity): CustomDialog {
        val builder = CustomDialog.Builder(activity)
        val binding = DialogSensorErrorBinding.inflate(activity.layoutInflater)
        return builder.setView(binding.root)
            .setParams(UiUtilLib.screenWidth, WRAP_CONTENT)
            .setBorder(
                BorderInterface.obtain(0, 0, DP_24, DP_24, 0f, 0f)
            )
            .setGravity(Gravity.BOTTOM)
            .addClickListener(ClickListenerBean.obtain(R.id.tvContact, true) { _, _ ->
                AppUtilLib.callPhone(
                    activity,
                    UiUtilLib.getString(R.string.string_customer_service_phone)
                )
            })
            .addClickListener(ClickListenerBean.obtain(R.id.tvConfirm, true))
            .setCanceledOnTouchOutside(false)
            .build()
    }

    /**
     * Passes an empty cancel string so that default hides tvCancel. Only tvConfirm gets a
     * listener, and both outside touch and cancelling are turned off, so the confirm button is the
     * intended way out. onConfirm runs on that click.
     */
    fun getSensorExpiredDialog(
        activity: FragmentActivity,
        onConfirm: () -> Unit
    ): CustomDialog {
        return default(
            activity,
            activity.getString(R.string.string_notice_sensor_expired_dialog),
            activity.getString(R.string.string_notice_sensor_expired_dialog_content),
            "",
            activity.getString(R.string.string_confirm)
        )
            .addClickListener(
                ClickListenerBean.obtain(R.id.tvConfirm, true) { _, _ ->
                    onConfirm()
                }
            )
            .setCanceledOnTouchOutside(false)
            .setCancelable(false)
            .build()
    }

    /**
     * Shared base for the plain confirm/cancel dialogs, 313dp wide with a 16dp border. No click
     * listeners are added here, so callers must attach tvConfirm and tvCancel handlers before
     * calling build(), or the buttons do nothing.
     */
    fun default(
        activity: FragmentActivity,
        title: CharSequence,
        message: CharSequence,
        cancelString: CharSequence = activity.getString(R.string.string_cancel),
        confirmString: CharSequence = activity.getString(R.string.string_confirm)
    ): CustomDialog.Builder {
        // The width is converted from dp to pixels on each call, so it follows the current screen
        // density.
        val builder = CustomDialog.Builder(activity)
            .setParams(UiUtilLib.dp2px(313f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        val binding = DialogDefaultBinding.inflate(activity.layoutInflater)
        binding.tvTitle.apply {
            text = title
            // Visibility is judged on the text's String form, so any CharSequence, including a
            // styled one, is handled the same way.
            setVisibilityByString(title.toString())
        }
        binding.tvMessage.apply {
            text = message
            // Only Spannable messages get LinkMovementMethod, which lets clickable spans react to
            // taps. A plain String message leaves the default movement method in place.
            if (message is Spannable) {
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
        binding.tvCancel.apply {
            // An empty cancel string hides the button and returns early so no text is set.
            // Otherwise VISIBLE is set explicitly rather than relying on the layout's default.
            if (cancelString.isEmpty()) {
                visibility = View.GONE
                return@apply
            }
            visibility = View.VISIBLE
            text = cancelString
        }
        binding.tvConfirm.apply {
            text = confirmString
        }
        return builder
            .setView(binding.root)
            .setBorder(BorderInterface.obtain(0, 0, UiUtilLib.dp2px(16f)))
            .setCanceledOnTouchOutside(false)
    }

    /**
     * Same layout and sizing as default, but with a fixed message, and the title and cancel button
     * are always hidden. tvConfirm gets a listener with no action. The builder is returned
     * unbuilt, so the caller must call build().
     */
    fun cgmRssiZeroNoticeDialog(
        activity: FragmentActivity
    ): CustomDialog.Builder {
        val builder = CustomDialog.Builder(activity)
            .setParams(UiUtilLib.dp2px(313f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        val binding = DialogDefaultBinding.inflate(activity.layoutInflater)
        binding.tvTitle.apply {
            visibility = View.GONE
        }
        binding.tvMessage.apply {
            text = UiUtilLib.getString(R.string.string_rssi_zero)
        }
        binding.tvCancel.apply {
            visibility = View.GONE
        }
        binding.tvConfirm.apply {
            text = UiUtilLib.getString(R.string.string_confirm)
        }
        return builder
            .setView(binding.root)
            .setBorder(BorderInterface.obtain(0, 0, UiUtilLib.dp2px(16f)))
            .setCanceledOnTouchOutside(false)
            .addClickListener(ClickListenerBean.obtain(R.id.tvConfirm, true))
    }


    /**
     * Bottom sheet offering camera or gallery. Each option calls its callback from its click
     * listener, and tvCancel has no action. Outside touch is disabled, so one of the three buttons
     * must be pressed.
     */
    fun getChooseImageDialog(
        activity: FragmentActivity,
        camera: () -> Unit,
        gallery: () -> Unit
    ): CustomDialog {
        val builder = CustomDialog.Builder(activity)
        val binding = DialogChooseImageBinding.inflate(activity.layoutInflater)
        return builder.setView(binding.root)
            .setParams(UiUtilLib.screenWidth, WRAP_CONTENT)
            .setBorder(
                BorderInterface.obtain(0, 0, DP_24, DP_24, 0f, 0f)
            )
            .setGravity(Gravity.BOTTOM)
            .addClickListener(ClickListenerBean.obtain(R.id.tvCamera, true) { _, _ -> camera() })
            .addClickListener(ClickListenerBean.obtain(R.id.tvGallery, true) { _, _ -> gallery() })
            .addClickListener(ClickListenerBean.obtain(R.id.tvCancel, true))
            .setCanceledOnTouchOutside(false)
            .build()
    }

    /**
     * Bottom sheet for a long-pressed item, routing tvEdit to edit and tvDelete to delete. Unlike
     * the image chooser, a touch outside is allowed to close it.
     */
    fun getLongClickEventDialog(
        activity: FragmentActivity,
        edit: () -> Unit,
        delete: () -> Unit
    ): CustomDialog {
        val builder = CustomDialog.Builder(activity)
        val binding = DialogLongClickEventBinding.inflate(activity.layoutInflater)
        return builder.setView(binding.root)
            .setParams(UiUtilLib.screenWidth, WRAP_CONTENT)
            .setBorder(
                BorderInterface.obtain(0, 0, DP_24, DP_24, 0f, 0f)
            )
            .setGravity(Gravity.BOTTOM)
            .addClickListener(ClickListenerBean.obtain(R.id.tvEdit, true) { _, _ -> edit() })
            .addClickListener(ClickListenerBean.obtain(R.id.tvDelete, true) { _, _ -> delete() })
            .addClickListener(ClickListenerBean.obtain(R.id.tvCancel, true))
            .setCanceledOnTouchOutside(true)
            .build()
    }

    /**
     * Single-action version of the long-click sheet: tvRemove calls remove, tvCancel has no
     * action, and outside touch is enabled.
     */
    fun getLongClickRemoveDialog(
        activity: FragmentActivity,
        remove: () -> Unit
    ): CustomDialog {
        val builder = CustomDialog.Builder(activity)
        val binding = DialogLongClickRemoveBinding.inflate(activity.layoutInflater)
        return builder.setView(binding.root)
            .setParams(UiUtilLib.screenWidth, WRAP_CONTENT)
            .setBorder(
                BorderInterface.obtain(0, 0, DP_24, DP_24, 0f, 0f)
            )
            .setGravity(Gravity.BOTTOM)
            .addClickListener(ClickListenerBean.obtain(R.id.tvRemove, true) { _, _ -> remove() })
            .addClickListener(ClickListenerBean.obtain(R.id.tvCancel, true))
            .setCanceledOnTouchOutside(true)
            .build()
    }

    /**
     * Builds and shows the dialog immediately and returns Unit, so the caller gets no handle to
     * dismiss it. It closes through ivClose or an outside touch. Its border uses DP_16 where the
     * other bottom sheets use DP_24.
     */
    fun indicatorDescriptionDialog(
        activity: FragmentActivity,
        title: CharSequence,
        message: CharSequence
    ) {
        val builder = CustomDialog.Builder(activity)
            .setParams(UiUtilLib.screenWidth, WRAP_CONTENT)
        val binding = DialogIndicatorDescriptionBinding.inflate(activity.layoutInflater)
        binding.tvTitle.text = title
        binding.tvMessage.text = message
        builder.setView(binding.root)
            .addClickListener(ClickListenerBean.obtain(R.id.ivClose, true))
            .setBorder(
                BorderInterface.obtain(0, 0, DP_16, DP_16, 0f, 0f)
            )
            .setGravity(Gravity.BOTTOM)
            .setCanceledOnTouchOutside(true)
            .build()
            .show()
    }

    /**
     * Same structure as getSensorExpiredDialog, with the sensor-exception title and message: the
     * cancel button is hidden, outside touch and cancelling are off, and only tvConfirm runs
     * onConfirm.
     */
    fun getSensorExceptionDialog(
        activity: FragmentActivity,
        onConfirm: () -> Unit
    ): CustomDialog {
        return default(
            activity,
            activity.getString(R.string.string_sensor_exception_dialog_title),
            activity.getString(R.string.string_sensor_exception_dialog_message),
            "",
            activity.getString(R.string.string_confirm)
        )
            .addClickListener(
                ClickListenerBean.obtain(R.id.tvConfirm, true) { _, _ ->
                    onConfirm()
                }
            )
            .setCanceledOnTouchOutside(false)
            .setCancelable(false)
            .build()
    }

}
