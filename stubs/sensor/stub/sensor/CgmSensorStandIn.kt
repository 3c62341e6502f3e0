/*
 * Stands in for the CG102 continuous glucose sensor, the BLE peripheral the library talks to, on top of
 * Robolectric's Bluetooth shadows (ShadowBluetoothLeScanner, ShadowBluetoothDevice, ShadowBluetoothGatt).
 */
package stub.sensor

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.Handler
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * It advertises as "CG102" + the mapped connect code, accepts the GATT connection, offers the service
 * 0783B03E-…5CB7 with its write/notify (…5CB8) and history (…5CBB) characteristics, and answers every
 * request frame the library writes with the frames and byte layouts the library parses. Its readings are
 * simulated: one record a minute, glucose on a 4-hour wave around 120 mg/dL, turned into a sensor
 * current through its sensitivity (sent in the first reserve packet) and temperature.
 * Timing runs on the main looper: replies 20 ms apart, one record a minute once activated (connected or not),
 * sent as a monitor frame while the phone is in step.
 */
class CgmSensorStandIn(
    val mac: String = "C0:1D:0A:11:22:33",
    val connectCode: String = "01A2B3C4",
    bindCode: String? = null,
    /** records already measured (minutes since activation); 0 = a new sensor that still waits to be activated */
    storedMinutes: Int = 0,
) {
    val name = "CG102" + connectCode.take(2).map { "ZYXWVUTSRQPONM"["0123456789ABCD".indexOf(it)] }
        .joinToString("") + connectCode.drop(2)
    val device: BluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
    val sensitivityX100 = 1000

    /** the bind bytes the sensor accepts (set by the first Verify when not bound yet) */
    private var boundCode: String? = bindCode?.let { "0" + it.takeLast(7) }
    var activated = storedMinutes > 0
        private set
    private var startTime = System.currentTimeMillis() / 1000 - 60L * storedMinutes
    var stored = storedMinutes
        private set
    /** the next frames sent get a wrong checksum, as on a noisy link */
    var corruptFrames = 0
    /** every request frame received, in order */
    val requests = mutableListOf<ByteArray>()
    var connections = 0
        private set

    private val handler = Handler(Looper.getMainLooper())
    private val service = BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
    private val main = characteristic(NOTIFY_WRITE, BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_WRITE)
    private val history = characteristic(HISTORY, BluetoothGattCharacteristic.PROPERTY_NOTIFY)
    private var gatt: BluetoothGatt? = null
    private var phone: BluetoothGattCallback? = null
    private var number = 0
    private var queued = 0L
    /** true while the phone is in step and waits for monitor frames */
    private var streaming = false
    /** one measurement a minute while activated, connected or not; sent at once while streaming */
    private val minute = object : Runnable {
        override fun run() {
            val n = stored++
            if (streaming) send(main, 0x0009, record(n) + byteArrayOf(mByte(n)) + s16(VCE) + s16(0))
            handler.postDelayed(this, 60_000)
        }
    }

    init {
        service.addCharacteristic(main)
        service.addCharacteristic(history)
        shadowOf(device).setName(name) // the phone's Bluetooth stack keeps the advertised name
        shadowOf(device).setGattConnectionInterceptor { accept(it) }
        if (activated) handler.postDelayed(minute, 60_000)
    }

    fun glucose(n: Int) = 120 + 40 * sin(2 * Math.PI * n / 240)
    fun temperature(n: Int) = 365 + n % 10 // 0.1 °C
    fun current(n: Int) = (glucose(n) * sensitivityX100 / 100 * (1 + 0.02 * (temperature(n) / 10.0 - 37))).roundToInt()

    /** Puts the advertisement on air: scans started later find it, running scans whose filter matches get it now. */
    fun advertise(rssi: Int = -60) {
        val nameBytes = name.toByteArray()
        val record = ScanRecord.parseFromBytes(byteArrayOf(2, 0x01, 0x06, (nameBytes.size + 1).toByte(), 0x09) + nameBytes)
        val result = ScanResult(device, record, rssi, System.nanoTime())
        val scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner)
        scanner.addScanResult(result)
        scanner.activeScans.filter { p -> p.scanFilters().any { it.matches(result) } }
            .forEach { it.scanCallback()?.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
    }

    /** The sensor leaves radio range: the phone sees the link drop (GATT_CONN_TIMEOUT). */
    fun dropLink() {
        streaming = false
        val g = gatt ?: return
        gatt = null
        phone?.onConnectionStateChange(g, 8, BluetoothProfile.STATE_DISCONNECTED)
    }

    /** Sends the monitor-error frame (0x000A) with the given state byte (bit 7..3 faults, bit 0 battery low). */
    fun reportError(stateByte: Int) = send(main, 0x000A, byteArrayOf(stateByte.toByte()))

    private fun accept(g: BluetoothGatt) {
        val shadow = shadowOf(g)
        phone = shadow.gattCallback
        shadow.gattCallback = Tap(shadow.gattCallback)
        shadow.addDiscoverableService(service)
        shadow.allowCharacteristicNotification(main)
        shadow.allowCharacteristicNotification(history)
        gatt = g
        number = 0
        connections++
        handler.post { shadow.notifyConnection(mac) }
    }

    private fun onRequest(frame: ByteArray) {
        requests += frame
        val code = (frame[3].toInt() and 0xFF) shl 8 or (frame[4].toInt() and 0xFF)
        val body = frame.copyOfRange(8, frame.size)
        when (code) {
            0x0000 -> verify(body)
            0x0002 -> send(main, 0x0003, version())
            0x0004 -> {
                if (!activated) {
                    activated = true
                    startTime = u(body, 0, 4)
                    handler.postDelayed(minute, 60_000)
                }
                send(main, 0x0006, startInfo())
            }
            0x0005 -> send(main, 0x0006, startInfo())
            0x000B -> send(main, 0x000C, u16(stored) + u24(60L * stored))
            0x000D -> sendHistory(u(body, 0, 2).toInt())
            0x0012 -> {
                handler.removeCallbacks(minute)
                streaming = false
                activated = false
                boundCode = null
                send(main, 0x0013, byteArrayOf(1))
            }
            0x0014 -> {
                val blocks = listOf(u16(sensitivityX100) + ByteArray(18) { it.toByte() }, ByteArray(20) { 7 }, ByteArray(20) { 9 })
                blocks.forEachIndexed { i, b -> send(main, 0x0015 + i, b) }
                send(main, 0x001F, byteArrayOf(blocks.size.toByte()))
            }
        }
    }

    private fun verify(body: ByteArray) {
        val connect = body.copyOfRange(0, 4).joinToString("") { "%02X".format(it) }
        val bind = body.copyOfRange(4, 8).joinToString("") { "%02X".format(it) }
        var v = when {
            connect != connectCode -> 1 shl 6 // BIND_CODE_INVALID
            boundCode != null && boundCode != bind -> 1 shl 5 // BIND_CODE_ERROR
            !activated -> 0b11 // WAIT_INIT
            stored < WARM_UP -> 0b00 // INIT
            else -> 0b01 // NORMAL
        }
        if (v < 4) boundCode = bind
        if (activated) v = v or 0x80
        send(main, 0x0001, byteArrayOf(v.toByte()) + u16(stored))
        if (activated && (v and 0x7C) == 0 && u(body, 8, 2).toInt() == stored) startMonitor()
    }

    private fun version() = "CG102-HW01".toByteArray() + "1.0.3 ".toByteArray() + byteArrayOf(0) +
        u32(startTime - 90 * 86400L) + u32(startTime + 365 * 86400L) + ByteArray(8)

    private fun startInfo() = u32(startTime) + u24(60L * stored) + u16(stored) + u32(0)

    private fun sendHistory(from: Int) {
        streaming = false
        (from until stored).chunked(8).forEach { chunk ->
            send(history, 0x0010, chunk.fold(ByteArray(0)) { acc, n -> acc + record(n) + s16(VCE) + s16(0) })
        }
        send(history, 0x0011, u16(stored) + byteArrayOf(mByte(stored - 1)) + u24(60L * stored))
        startMonitor()
    }

    /** Streams from the minute after the frames already queued. */
    private fun startMonitor() {
        val link = gatt
        handler.postDelayed({ streaming = link != null && gatt === link }, queued)
    }

    /** number, work timer, current, voltage (3.00 V, stored as 100) and temperature in 9 bits */
    private fun record(n: Int) = u16(n) + u24(60L * (n + 1)) + s16(current(n)) + u16(100 shl 9 or temperature(n))

    private fun mByte(n: Int): Byte = if (n < WARM_UP) 0b010 else 0

    /** Sends a notification frame after the ones already queued, each 20 ms apart. */
    private fun send(ch: BluetoothGattCharacteristic, code: Int, payload: ByteArray) {
        queued += 20
        handler.postDelayed({
            queued -= 20
            val g = gatt ?: return@postDelayed
            val f = byteArrayOf(0x5A, 0xA5.toByte(), number.toByte(), (code shr 8).toByte(), code.toByte(), payload.size.toByte(), 0, 0) + payload
            number = (number + 1) and 0xFF
            var sum = f.sumOf { it.toInt() and 0xFF } and 0xFFFF
            if (corruptFrames > 0 && corruptFrames-- > 0) sum = sum xor 0x5555
            f[6] = (sum shr 8).toByte()
            f[7] = sum.toByte()
            phone?.onCharacteristicChanged(g, ch, f)
        }, queued)
    }

    /** Passes every GATT event on to the phone's callback and hands the sensor what the phone writes. */
    private inner class Tap(private val app: BluetoothGattCallback) : BluetoothGattCallback() {
        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, state: Int) {
            if (state == BluetoothProfile.STATE_DISCONNECTED) {
                streaming = false
                gatt = null
            }
            app.onConnectionStateChange(g, status, state)
        }

        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)
        override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = app.onDescriptorWrite(g, d, status)
        override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) = app.onMtuChanged(g, mtu, status)
        override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
            val frame = c.value.copyOf()
            app.onCharacteristicWrite(g, c, status)
            if (c.uuid == NOTIFY_WRITE) onRequest(frame)
        }
    }

    companion object {
        val SERVICE: UUID = UUID.fromString("0783B03E-8535-B5A0-7140-A304D2495CB7")
        val NOTIFY_WRITE: UUID = UUID.fromString("0783B03E-8535-B5A0-7140-A304D2495CB8")
        val HISTORY: UUID = UUID.fromString("0783B03E-8535-B5A0-7140-A304D2495CBB")
        private val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        const val WARM_UP = 60
        const val VCE = 18000

        private fun characteristic(uuid: UUID, properties: Int) =
            BluetoothGattCharacteristic(uuid, properties, BluetoothGattCharacteristic.PERMISSION_WRITE).apply {
                addDescriptor(BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE))
            }

        private fun u(b: ByteArray, off: Int, len: Int) = (off until off + len).fold(0L) { acc, i -> acc shl 8 or (b[i].toLong() and 0xFF) }
        private fun be(v: Long, len: Int) = ByteArray(len) { (v shr (8 * (len - 1 - it))).toByte() }
        private fun u16(v: Int) = be(v.toLong(), 2)
        private fun s16(v: Int) = be(v.toLong(), 2)
        private fun u24(v: Long) = be(v, 3)
        private fun u32(v: Long) = be(v, 4)
    }
}
