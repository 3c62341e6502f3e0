package com.torrovik.cgm.library

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import stub.sensor.CgmSensorStandIn

/** Raw commands built by getCmdRequest() and sent with sendData. */
class CommandTest : SensorTest() {
    @Test
    fun unbindIsSentAsAFrame() {
        val sensor = CgmSensorStandIn(bindCode = "12345678", storedMinutes = 3)
        connect(sensor)
        val cmd = cgm.cmdRequest.assembleUnbindRequestCmd()
        cgm.sendData(cmd)
        until { !sensor.activated }
        val frame = sensor.requests.last()
        // head, number, code 0x0012, no payload, checksum = sum of the other bytes
        val sum = frame.filterIndexed { i, _ -> i != 6 && i != 7 }.sumOf { it.toInt() and 0xFF }
        assertArrayEquals(byteArrayOf(0x5A, 0xA5.toByte(), frame[2], 0, 0x12, 0, (sum shr 8).toByte(), sum.toByte()), frame)
        assertArrayEquals(cmd.cmd, frame)
        assertFalse(sensor.activated)
    }
}
