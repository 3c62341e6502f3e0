/*
 * Tests firstConnect, through SensorTest.connect, against CgmSensorStandIn. The first test checks
 * a new sensor's request order, activation, sensor info, reserve rows and final state. The second
 * checks that a wrong bind code, and then a wrong connect code, each end with their own error and
 * nothing sent beyond Verify.
 */
package com.torrovik.cgm.library

import com.torrovik.cgm.library.model.ConnectState
import com.torrovik.cgm.library.model.StateErrorMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stub.sensor.CgmSensorStandIn

/** Connect and activate a sensor with firstConnect (bind code, connect code). */
class ConnectTest : SensorTest() {
    @Test
    fun firstConnectActivatesANewSensor() {
        val sensor = CgmSensorStandIn()
        connect(sensor)
        // Verify, Version, ActiveDevice, ReserveInfo, HistoryData
        assertEquals(listOf(0x00, 0x02, 0x04, 0x14, 0x0D), sensor.requests.map { it[4].toInt() })
        assertTrue(sensor.activated)
        val info = sensorInfo!!
        assertEquals(sensor.name, info.name)
        assertEquals("CG102-HW01" to "1.0.3", info.hardwareVersion to info.firmwareVersion)
        // Expiry lies 16 days after activation, counted in seconds: 16 × 86400 = 1,382,400.
        assertEquals(info.activeTime + 16 * 86400, info.expireTime)
        assertEquals(listOf(20, 20, 20), reserve.map { it.validDataLength })
        assertEquals(ConnectState.CONNECTED, states.last())
        assertTrue(cgm.isConnect())
    }

    @Test
    fun aWrongCodeGivesTheBindError() {
        val sensor = CgmSensorStandIn(bindCode = "12345678", storedMinutes = 5)
        // The sensor was made with 12345678, so 87654321 is refused at Verify.
        connect(sensor, bindCode = "87654321")
        assertEquals(listOf(StateErrorMessage.BIND_CODE_ERROR), errors)
        // The link must be closed before reconnecting; errors is cleared so the next assert sees
        // only the new error.
        until { states.last() == ConnectState.DISCONNECTED }
        errors.clear()
        // The bind code is now the right default, but the connect code differs from the sensor's,
        // which gives BIND_CODE_INVALID instead.
        connect(sensor, connectCode = "01A2B3C5")
        assertEquals(listOf(StateErrorMessage.BIND_CODE_INVALID), errors)
        assertFalse(sensor.requests.any { it[4].toInt() == 0x02 }) // nothing past Verify
    }
}
