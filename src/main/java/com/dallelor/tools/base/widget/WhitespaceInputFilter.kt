/*
 * Rejects an inserted chunk that matches the whitespace pattern, such as a typed space, by
 * returning an empty replacement; returning null keeps the input unchanged.
 */
package com.dallelor.tools.base.widget

import android.text.InputFilter
import android.text.Spanned

class WhitespaceInputFilter : InputFilter {

    private val regex: Regex = Regex(".*\\s.*")

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        return if (source?.toString()?.matches(regex) == true) {
            ""
        } else {
            null
        }
    }

}
