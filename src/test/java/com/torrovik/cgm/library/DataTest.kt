/*
 * Checks that after a connect the stored history arrives as one onNewMonitor batch and each later
 * minute as a single monitor point. Every point's glucose must be within 1 of the sensor's own
 * value for that number.
 */
package com.torrovik.cgm.library

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stub.sensor.CgmSensorStandIn

/** History and monitor data, computed by the algorithm stand-in, reach OnDataListener. */
class DataTest : SensorTest() {
    @Test
    fun historyThenMonitorDataReachTheListener() {
        val sensor = CgmSensorStandIn(bindCode = "12345678", storedMinutes = 90)
        connect(sensor)
        val (range, points, isMonitor) = nextData()
        assertEquals(0 to 89, range)
        assertFalse(isMonitor)
        assertEquals((0..89).toList(), points.map { it.number })
        points.forEach { assertEquals(sensor.glucose(it.number), it.showArray.toDouble(), 1.0) }
        // Points 0 to 59 carry the init flag, so the warm-up covers the first 60 readings.
        assertTrue(points[59].isInitData)
        assertFalse(points[60].isInitData)
        // Point n is measured 60·(n+1) seconds after activation, so point 89 falls at 5400 s.
        assertEquals(points[0].activeTime + 60 * 90, points[89].measureTime)

        idle(60_000) // the sensor's next minute
        val (range2, monitor, isMonitor2) = nextData()
        // The new point is numbered 90, one past the history, and comes flagged as monitor data.
        assertEquals(90 to 90, range2)
        assertTrue(isMonitor2)
        assertEquals(sensor.glucose(90), monitor.single().showArray.toDouble(), 1.0)
    }
}
