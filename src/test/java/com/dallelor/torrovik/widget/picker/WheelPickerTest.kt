/*
 * Robolectric tests of WheelPicker's drag-and-snap behaviour. dragAndSettle sends down, move and
 * up events a second apart, then advances the main looper and calls computeScroll, so the snap has
 * finished before anything is asserted. The tests check that a partial drag snaps to the nearest
 * row, that a non-cyclic wheel stops at its last row, and that a cyclic wheel wraps past row 0.
 */
package com.dallelor.torrovik.widget.picker

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WheelPickerTest {

    /** A slow drag (no fling) by dy pixels, then lets the snap scroll finish. */
    private fun WheelPicker.dragAndSettle(dy: Float) {
        val start = SystemClock.uptimeMillis()
        val x = 50f
        onTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, 500f, 0))
        onTouchEvent(MotionEvent.obtain(start, start + 1000, MotionEvent.ACTION_MOVE, x, 500f + dy, 0))
        onTouchEvent(MotionEvent.obtain(start, start + 2000, MotionEvent.ACTION_UP, x, 500f + dy, 0))
        // One second of looper time lets the snap animation run out; computeScroll is then called
        // directly, since no draw pass calls it here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        computeScroll()
    }

    @Test
    fun draggingUpSnapsToTheNearestLaterRowAndReportsIt() {
        val picker = WheelPicker(RuntimeEnvironment.getApplication())
        picker.setData((0..9).toMutableList())
        picker.setSelectedItemPosition(3, false)
        val reported = mutableListOf<Int>()
        picker.setOnItemSelectedListener { _, data, _ -> reported += data as Int }

        // Dragging up 2.3 rows from row 3 ends at 5.3, and the nearest row is 5.
        picker.dragAndSettle(-2.3f * picker.itemHeight)
        assertEquals(5, picker.currentItemPosition)

        // Past the end a non-cyclic wheel stops on its last row.
        picker.dragAndSettle(-20f * picker.itemHeight)
        // Only settled rows are reported: 5 after the first drag, then 9, the last of the ten
        // rows, after the overshoot; the listener was set after the initial position, so row 3 is
        // never reported.
        assertEquals(listOf(5, 9), reported)
    }

    @Test
    fun cyclicWheelWrapsAroundTheStart() {
        val picker = WheelPicker(RuntimeEnvironment.getApplication())
        picker.isCyclic = true
        picker.setData((0..9).toMutableList())
        picker.setSelectedItemPosition(1, false)

        // Dragging down three rows from row 1 goes 1 → 0 → 9 → 8 on a ten-row cyclic wheel.
        picker.dragAndSettle(3f * picker.itemHeight)
        assertEquals(8, picker.currentItemPosition)
    }
}
