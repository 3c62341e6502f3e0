/*
 * Tests frame validation and resync against a 65-minute sensor. A corrupted reply is asked for
 * again and the link carries on. Repeated corruption drops the link with RETRY_LIMIT_EXCEEDED. A
 * reconnect whose restore hook reloads the earlier sensor info, points, stack and reserve rows
 * asks only for the readings made while apart.
 */
package com.torrovik.cgm.library

import com.torrovik.cgm.library.model.CGMSensorProductType
import com.torrovik.cgm.library.model.ConnectState
import com.torrovik.cgm.library.model.StateErrorMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import stub.sensor.CgmSensorStandIn

/** Rules the sensor link rests on: frame checks with retries, and the resync after a reconnect. */
class ProtocolRulesTest : SensorTest() {
    /**
     * JUnit builds a new instance for each test, so corruptFrames and requests never carry over
     * between tests.
     */
    private val sensor = CgmSensorStandIn(bindCode = "12345678", storedMinutes = 65)

    @Test
    fun aCorruptedReplyIsAskedForAgain() {
        sensor.corruptFrames = 1 // the Verify reply
        connect(sensor)
        // Verify goes out twice, the second as the retry for the corrupted reply, before Version
        // (0x02).
        assertEquals(listOf(0x00, 0x00, 0x02), sensor.requests.take(3).map { it[4].toInt() })
        assertEquals(emptyList<StateErrorMessage>(), errors)
        // All 65 stored points (0..64) still arrive, so the retry loses no data.
        assertEquals((0..64).toList(), nextData().second.map { it.number })
    }

    @Test
    fun moreThanThreeRetriesDropTheLink() {
        // Far more corrupt frames than the retry limit, so every reply fails the check.
        sensor.corruptFrames = 100
        connect(sensor)
        until { states.last() == ConnectState.DISCONNECTED }
        assertEquals(listOf(StateErrorMessage.RETRY_LIMIT_EXCEEDED), errors)
        assertEquals(4, sensor.requests.size) // Verify and its three retries
    }

    @Test
    fun aReconnectWithStoredPointsFetchesOnlyTheNewOnes() {
        connect(sensor)
        val stored = nextData().second
        val info = sensorInfo!!
        // toList takes a snapshot, because rows from the second connection are appended to the
        // same reserve list.
        val reserveRows = reserve.toList()
        cgm.disconnect()
        until { states.last() == ConnectState.DISCONNECTED }
        idle(5 * 60_000) // the sensor goes on measuring while apart
        // SensorTest's WAIT_BINDING handler runs this before Verify, so DataManager and CGMManager
        // hold the first session's state when the sync starts.
        restore = { // as the app's bindCGMSensor does from its database
            DataManager.instance.initSensorBaseInfo(CGMSensorProductType.TYPE_102, info.activeTime, info.productionTime, info.expireTime)
            cgm.configSensorInfo(info.activeTime, info.expireTime, info.productionTime, info.productExpireTime, info.hardwareVersion, info.firmwareVersion)
            DataManager.instance.configHistoryData(stored, stack)
            DataManager.instance.configReservedDataAndInit(reserveRows)
        }
        // Cleared so connect waits for this connection's progress of 100, not the earlier one.
        history.clear()
        connect(sensor)
        assertEquals(0x0D to 65, sensor.requests.last().let { it[4].toInt() to it[9].toInt() }) // HistoryData from 65
        val (range, points, _) = nextData()
        // Five idle minutes give readings 65 to 69, fetched as one batch whose glucose matches the
        // sensor's.
        assertEquals(65 to 69, range)
        points.forEach { assertEquals(sensor.glucose(it.number), it.showArray.toDouble(), 1.0) }
    }
}
