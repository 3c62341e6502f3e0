package com.dallelor.torrovik.widget.menu

import android.content.Context
import android.util.AttributeSet
import eightbitlab.com.blurview.BlurTarget

/**
 * 模糊目标视图
 */
class MenuViewBlurTarget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BlurTarget(context, attrs, defStyleAttr)
