// Stand-in for eightbitlab.com.blurview.BlurView (the BlurView library, not served here):
// a FrameLayout that fills itself with its overlay colour (blurOverlayColor) under its children.
// It does no real blur; the target, radius and auto-update flag are only kept.
package eightbitlab.com.blurview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import com.eightbitlab.blurview.R

class BlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var overlayColor: Int = Color.TRANSPARENT
    private var blurTarget: BlurTarget? = null
    private var blurRadius: Float = 0f
    private var blurAutoUpdate: Boolean = false

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.BlurView, defStyleAttr, 0)
        overlayColor = ta.getColor(R.styleable.BlurView_blurOverlayColor, overlayColor)
        ta.recycle()
        setWillNotDraw(false)
    }

    fun setupWith(target: BlurTarget): BlurView {
        blurTarget = target
        invalidate()
        return this
    }

    fun setBlurRadius(radius: Float): BlurView {
        blurRadius = radius
        invalidate()
        return this
    }

    fun setBlurAutoUpdate(enabled: Boolean): BlurView {
        blurAutoUpdate = enabled
        return this
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.drawColor(overlayColor)
        super.dispatchDraw(canvas)
    }
}
