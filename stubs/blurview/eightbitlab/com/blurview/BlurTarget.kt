// Stand-in for eightbitlab.com.blurview.BlurTarget (the BlurView library, not served here):
// the container whose content a BlurView would blur. Here it is a plain FrameLayout.
package eightbitlab.com.blurview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class BlurTarget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
