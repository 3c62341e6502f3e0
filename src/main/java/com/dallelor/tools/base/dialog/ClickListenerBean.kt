/*
 * Pairs a view id inside the dialog's content with an optional callback and a flag saying whether
 * a click dismisses the dialog. DialogController.setListener reads these three values to wire each
 * click. The private constructor forces creation through obtain, whose setters chain because each
 * returns the same instance.
 */
package com.dallelor.tools.base.dialog

import android.content.DialogInterface
import android.view.View

/**
 * 点击监听调整类，用于对点击监听进行统一管理,包含点击后发生的事件，点击关闭对话框
 */
class ClickListenerBean private constructor() {
    private var clickListener: ((DialogInterface, View) -> Unit)? = null
    /**
     * Stays 0 until set. setListener looks it up in the dialog's content view, so it must name a
     * view inside the view given to the dialog.
     */
    private var layoutId = 0
    private var clickToDismiss = false

    companion object {
        /**
         * 创建类
         */
        fun obtain(
            layoutId: Int,
            clickToDismiss: Boolean,
            clickListener: ((DialogInterface, View) -> Unit)? = null
        ): ClickListenerBean {
            return ClickListenerBean()
                .setLayoutId(layoutId)
                .setClickToDismiss(clickToDismiss)
                .setClickListener(clickListener)
        }
    }

    /**
     * 注册监听
     */
    fun setClickListener(clickListener: ((DialogInterface, View) -> Unit)?): ClickListenerBean {
        this.clickListener = clickListener
        return this
    }

    /**
     * 关联控件
     */
    fun setLayoutId(layoutId: Int): ClickListenerBean {
        this.layoutId = layoutId
        return this
    }

    /**
     * 事件发生后，对话框是否关闭
     */
    fun setClickToDismiss(clickToDismiss: Boolean): ClickListenerBean {
        this.clickToDismiss = clickToDismiss
        return this
    }

    /**
     * 获取点击事件
     */
    fun getClickListener(): ((DialogInterface, View) -> Unit)? {
        return clickListener
    }

    /**
     * 关联控件
     */
    fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * 事件发生后，对话框是否关闭
     */
    fun isClickToDismiss(): Boolean {
        return clickToDismiss
    }
}
