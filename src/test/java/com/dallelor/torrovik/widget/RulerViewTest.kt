/*
 * Robolectric tests of RulerView, driven by direct setValue calls and hand-built MotionEvents. One
 * test drags left by three tick widths and expects the value to rise by three steps, with the
 * listener seeing both the start and end values. The other sets values past each end and expects
 * them clamped to the range.
 */
package com.dallelor.torrovik.widget

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RulerViewTest {

    @Test
    fun draggingLeftRaisesTheValueByOneStepPerTick() {
        val context = RuntimeEnvironment.getApplication()
        val ruler = RulerView(context)
        val reported = mutableListOf<Float>()
        ruler.setOnValueChangeListener { reported += it }
        // The clamping test shows the second and third arguments are the range ends; three ticks
        // adding 0.3 here makes 0.1 the step, so 5.0 becomes 5.3.
        ruler.setValue(5f, 1f, 33.3f, 0.1f)

        // Default tick spacing is 8dp; drag left by three ticks.
        val tick = 8 * context.resources.displayMetrics.density
        val t = SystemClock.uptimeMillis()
        ruler.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300f, 10f, 0))
        ruler.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 300f - 3 * tick, 10f, 0))

        assertEquals(5.3f, ruler.selectorValue)
        // The listener already reports 5 from setValue, before any drag.
        assertEquals(listOf(5f, 5.3f), reported)
    }

    @Test
    fun valueOutsideTheRangeIsClampedToItsEnd() {
        val ruler = RulerView(RuntimeEnvironment.getApplication())
        ruler.setValue(90f, 18f, 600f, 1f)

        ruler.selectorValue = 750f
        assertEquals(600f, ruler.selectorValue)
        ruler.selectorValue = 12f
        assertEquals(18f, ruler.selectorValue)
    }
}
