/*
 * Tests test mode and logging on CGMManager. In test mode each point carries TestAlgorithm's
 * simulated current and the vce value derived from it, and the shown glucose follows that current.
 * Logcat output follows isLog, while the log file receives the lines either way.
 */
package com.torrovik.cgm.library

import com.torrovik.cgm.library.util.Log2FileUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog
import stub.sensor.CgmSensorStandIn
import java.io.File

/** Test mode (simulated currents from TestAlgorithm) and logging. */
class TestModeTest : SensorTest() {
    @Test
    fun testModeFeedsSimulatedCurrentsToTheAlgorithm() {
        cgm.setUseTestData(true)
        assertTrue(cgm.isUsingTestData())
        connect(CgmSensorStandIn(bindCode = "12345678", storedMinutes = 10))
        val points = nextData().second
        points.forEach {
            // Each point's dc is the simulated value for its number, and vceArray is computed from
            // that dc.
            assertEquals(TestAlgorithm.simulatedData(it.number).toLong(), it.dc)
            assertEquals(TestAlgorithm.vceSimulatedData(it.dc.toShort()).toLong(), it.vceArray)
            assertEquals(it.dc / 10.0, it.showArray.toDouble(), 3.0) // mg/dL x 10, within the temperature correction
        }
    }

    @Test
    fun logsGoToLogcatWhenEnabledAndAlwaysToTheLogFile() {
        ShadowLog.clear()
        // isLog returns the manager, so the flag is set before setUseTestData writes its log line.
        cgm.isLog(false).setUseTestData(true)
        assertFalse(ShadowLog.getLogs().any { "设置使用测试数据 = true" in it.msg })
        cgm.isLog(true).setUseTestData(false)
        assertTrue(ShadowLog.getLogs().any { "设置使用测试数据 = false" in it.msg })
        // logFilePath is private, so reflection reads it to find the directory the file logger
        // writes to.
        val path = Log2FileUtil::class.java.getDeclaredField("logFilePath").apply { isAccessible = true }
        val dir = File(path.get(Log2FileUtil.instance) as String)
        // This looks for the line from the call made with logcat off, proving the file got it
        // anyway; until allows for the file being written later.
        until { dir.listFiles()?.any { "CGMManager: 设置使用测试数据 = true" in it.readText() } == true }
    }
}
