/*
 * Scan tests that share one listener, which records results and timeout/stop events. A by-name
 * scan must report only the matching sensor of two advertisers. A later by-address scan must find
 * the sensor even though it was already advertising. A plain scan must end with timeout, then
 * stop, once its limit passes.
 */
package com.torrovik.cgm.library

import com.torrovik.cgm.library.imp.OnScanResultListenerImp
import com.torrovik.cgm.library.model.CGMScanResult
import org.junit.Assert.assertEquals
import org.junit.Test
import stub.sensor.CgmSensorStandIn

/** Scan for sensors by name, by address, and with a timeout. */
class ScanTest : SensorTest() {
    private val found = mutableListOf<CGMScanResult>()
    private val events = mutableListOf<String>()
    private val listener = object : OnScanResultListenerImp() {
        override fun onScanResult(result: CGMScanResult) { found += result }
        override fun onScanTimeout() { events += "timeout" }
        override fun onScanStop() { events += "stop" }
    }

    @Test
    fun findsTheSensorByNameAndByAddress() {
        val sensor = CgmSensorStandIn()
        // A second device with its own address and connect code also advertises, so the name
        // filter has something to exclude.
        CgmSensorStandIn(mac = "C0:1D:0A:44:55:66", connectCode = "0BBBBBBB").advertise()
        cgm.startScanDeviceByName(activity, sensor.name, 10_000, listener)
        sensor.advertise()
        idle(100)
        // One result in 100 ms: the other device is filtered out and the sensor is reported once.
        assertEquals(listOf(sensor.mac to "CG102ZYA2B3C4"), found.map { it.device.address to it.scanRecord?.deviceName })
        cgm.stopScanDevice()
        cgm.startScanDeviceByAddress(activity, sensor.mac, 30_000, listener) // the sensor already on air
        idle(100)
        // The by-address scan adds a second entry for the same address to the same list.
        assertEquals(listOf(sensor.mac, sensor.mac), found.map { it.device.address })
    }

    @Test
    fun aScanEndsAtItsTimeout() {
        cgm.observeScanResultListener(activity, listener)
        cgm.startScanDevice(activity, 5_000)
        // At 4.9 s of a 5 s scan nothing has fired; 200 ms more passes the limit and gives timeout
        // followed by stop.
        idle(4_900)
        assertEquals(emptyList<String>(), events)
        idle(200)
        assertEquals(listOf("timeout", "stop"), events)
    }
}
