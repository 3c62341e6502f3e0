/*
 * Holds the settings for a dialog, with defaults, and pushes them onto a DialogController in
 * apply. Optional settings keep a sentinel value (null view, -1 gravity, 0 scale, 0 animation) so
 * that apply skips them unless they were set.
 */
package com.dallelor.tools.base.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.dallelor.tools.base.util.UiUtilLib

class DialogParams {
    //-------public-------
    var context: Context? = null
    var themeStyle: Int = 0
    //-------view-------
    var view: View? = null
    /**
     * The default is two thirds of the screen width, multiplied before dividing: 1080 * 2 / 3 =
     * 720.
     */
    var width: Int = UiUtilLib.screenWidth * 2 / 3
    var height = ViewGroup.LayoutParams.WRAP_CONTENT
    //-------style-------
    var animationResId: Int = 0
    var gravity: Int = -1
    var scale: Float = 0f
    //-------needToProcess-------
    var clickListeners: ArrayList<ClickListenerBean> = ArrayList();
    var cancelable: Boolean = true
    /**
     * When this is null, cancelling on an outside touch follows cancelable; otherwise it overrides
     * it.
     */
    var cancel: Boolean? = null
    var dimAmount: Float = 0.5f
    //-------background-color-resId-------
    var border: BorderInterface? = null
    var windowColorResId: Int = android.R.color.white

    fun apply(controller: DialogController) {
        if (view != null) controller.setView(view!!);
        if (gravity != -1) {
            controller.setGravity(gravity);
        }
        controller.setParams(width, height)
        // When scale is set, setParams is called a second time with width and scale, after the
        // width and height call.
        if (scale != 0f) {
            controller.setParams(width, scale)
        }
        if (animationResId != 0) {
            controller.setAnimation(animationResId)
        }
        controller.setDimAmount(dimAmount)

        controller.setListener(clickListeners)

        controller.setBorder(border, windowColorResId)

        controller.setCancelable(cancelable)
        if (cancel == null) {
            controller.setCanceledOnTouchOutside(cancelable)
        } else {
            controller.setCanceledOnTouchOutside(cancel!!)
        }
        // This runs last, after every other setter has been applied.
        controller.setLayoutParams()
    }
}
