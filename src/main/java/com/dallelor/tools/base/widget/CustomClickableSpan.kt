/*
 * Clickable span that draws its text in a fixed colour, underlined only when asked, and runs a
 * no-argument callback when tapped.
 */
package com.dallelor.tools.base.widget

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class CustomClickableSpan(
    private val color: Int,
    private val isUnderlineText: Boolean = false,
    val onClick: () -> Unit
) : ClickableSpan() {

    override fun onClick(widget: View) {
        onClick.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        // The superclass sets the link colour and underline first, so the assignments below must
        // come after it to override them.
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = isUnderlineText
    }

}
