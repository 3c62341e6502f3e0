/*
 * Backend stand-in (stubs/server), sensors: pre-check, bind (server device id), on-connect, unbind,
 * algorithm stack, current / last / paged sensors, server time; glucose reports with their PDF and
 * CSV files, built from the stored readings.
 */
package stubs.server

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** Bind request wire names, each with the name its caller uses for it. */
private val bindFields = linkedMapOf("ssid" to "name", "mac" to "mac", "model" to "modelXCode", "beginTime" to "activationTime",
    "endTime" to "expirationTime", "linkKey" to "connectCode", "code" to "sn", "mfg" to "productionTime", "exp" to "productExpirationTime",
    "expectedRecordNum" to "maxDataNumber", "softVersion" to "hardwareVersion", "firmwareVersion" to "softwareVersion",
    "appVersion" to "appVersion", "osVersion" to "osVersion", "phoneManufacturer" to "phoneManufacturer", "phoneModel" to "phoneModel")

private fun Call.sensor(id: Long?): Sensor = Db.sensors[id]?.takeIf { it.userId == user.id } ?: fail("DEVICE_NOT_FOUND", "Sensor not found")

fun sensorsOf(userId: Long) = Db.sensors.values.filter { it.userId == userId }.sortedByDescending { it.begin }

/** Share of the readings expected so far (by the sensor's expected count over its life) that arrived. */
private fun usageRate(s: Sensor): Double {
    val expected = s.fields.long("expectedRecordNum") ?: 0L
    val life = s.end - s.begin
    val until = minOf(System.currentTimeMillis(), s.removeTime ?: Long.MAX_VALUE, s.end)
    if (expected <= 0 || life <= 0 || until <= s.begin) return 0.0
    return minOf(1.0, s.readings.size / (expected.toDouble() * (until - s.begin) / life))
}

fun sensorDto(s: Sensor): JsonObject = s.fields.deepCopy().apply {
    addProperty("id", s.id); addProperty("userId", s.userId); addProperty("state", s.state)
    addProperty("removeTime", s.removeTime?.toString()); addProperty("recordNum", s.readings.size.toLong()); addProperty("usageRate", usageRate(s))
}

fun sensorRoutes(r: Router) {
    r.get("cgm/common/current-time", auth = false) { System.currentTimeMillis().toString() }
    r.post("cgm/device/pre-check/{code}") { c ->
        val other = Db.sensors.values.firstOrNull { it.code == c.v("code") && it.state == "in_use" && it.userId != c.user.id }
        if (other != null) fail("SENSOR_BOUND", "This sensor is in use on another account")
        true
    }
    r.post("cgm/device/bind") { c ->
        val f = JsonObject()
        bindFields.forEach { (wire, alias) -> c.obj.get(wire)?.takeIf { !it.isJsonNull }?.let { f.add(wire, it) } ?: c.obj.get(alias)?.let { f.add(wire, it) } }
        val code = f.str("code", "linkKey") ?: fail("PARAM_ERROR", "Missing code")
        if (Db.sensors.values.any { it.code == code && it.state == "in_use" && it.userId != c.user.id })
            fail("SENSOR_BOUND", "This sensor is in use on another account")
        val same = Db.sensors.values.firstOrNull { it.code == code && it.state == "in_use" && it.userId == c.user.id }
        if (same != null) { f.entrySet().forEach { (k, v) -> same.fields.add(k, v) }; return@post same.id }
        Db.sensors.values.filter { it.userId == c.user.id && it.state == "in_use" }.forEach { it.state = "unbinding"; it.removeTime = System.currentTimeMillis() }
        Sensor(Db.nextId(), c.user.id, f, newToken().take(16)).also { Db.sensors[it.id] = it }.id
    }
    r.put("cgm/device/on-connect") { c ->
        val s = c.sensor(c.obj.long("id"))
        listOf("appVersion", "osVersion", "phoneManufacturer", "phoneModel").forEach { k -> c.obj.str(k)?.let { s.fields.addProperty(k, it) } }
        true
    }
    r.post("cgm/device/un-bind/{id}/{exception}") { c ->
        val s = c.sensor(c.v("id").toLongOrNull())
        val now = System.currentTimeMillis()
        s.state = when { c.v("exception") == "true" -> "fault_unbinding"; now < s.end -> "early_unbinding"; else -> "unbinding" }
        s.removeTime = now
        if (s.readings.isNotEmpty()) Db.message(s.userId, 1024, "SYSTEM", "Glucose report ready", "The report of sensor ${s.fields.str("ssid") ?: s.code} is ready")
        true
    }
    r.post("cgm/device/stack") { c -> c.sensor(c.obj.long("id", "sensorDeviceId")).stack = c.obj.str("stack", "stackBase64"); true }
    r.get("cgm/device/stack/{id}") { c -> c.sensor(c.v("id").toLongOrNull()).stack }
    r.get("cgm/device/current") { c -> sensorsOf(c.subject().id).firstOrNull { it.state == "in_use" }?.let(::sensorDto) }
    r.get("cgm/device/last/{n}") { c -> sensorsOf(c.user.id).take(c.v("n").toIntOrNull() ?: 5).map(::sensorDto) }
    r.get("cgm/device/page") { c -> page(sensorsOf(c.user.id), c.qLong("pageNum"), c.qLong("pageSize"), ::sensorDto) }

    r.get("cgm/report/page") { c ->
        val base = StubServer.baseUrl
        page(sensorsOf(c.subject().id).filter { it.readings.isNotEmpty() }, c.qLong("pageNum"), c.qLong("pageSize")) { s ->
            val last = s.readings.values.maxOf { it.measuredAt }
            linkedMapOf("beginTime" to s.begin.toString(), "createTime" to (s.removeTime ?: last).toString(),
                "csv" to "${base}report-file/${s.id}/${s.fileKey}.csv", "deviceCode" to s.code, "deviceId" to s.id,
                "endTime" to (s.removeTime ?: last).toString(), "id" to s.id, "pdf" to "${base}report-file/${s.id}/${s.fileKey}.pdf",
                "ssid" to s.fields.str("ssid"), "recordNum" to s.readings.size, "userId" to s.userId)
        }
    }
}

/** GET report-file/{sensorId}/{key}.pdf|.csv: the report of one sensor's readings (no token: the key is the credential). */
fun reportFile(ex: HttpExchange, parts: List<String>) {
    val s = synchronized(Db) { Db.sensors[parts.getOrNull(0)?.toLongOrNull()] }
    val name = parts.getOrNull(1) ?: ""
    if (s == null || parts.size != 2 || name.substringBeforeLast('.') != s.fileKey) return StubServer.send(ex, 404, "text/plain", "Not found")
    val (readings, owner) = synchronized(Db) { s.readings.values.toList() to Db.accounts[s.userId] }
    val fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneId.systemDefault())
    if (name.endsWith(".csv")) {
        val csv = "sn,measuredAt,glucoseValue(mg/dL)\n" + readings.joinToString("") { "${it.sn},${fmt.format(Instant.ofEpochMilli(it.measuredAt))},${it.value}\n" }
        return StubServer.send(ex, 200, "text/csv", csv)
    }
    val st = owner?.let { stats(readings.filter(::valid), it) }
    val lines = mutableListOf("Glucose report", "Sensor: ${s.fields.str("ssid") ?: ""} (${s.code})", "Readings: ${readings.size}")
    if (readings.isNotEmpty()) lines += "Period: ${fmt.format(Instant.ofEpochMilli(readings.minOf { it.measuredAt }))} - ${fmt.format(Instant.ofEpochMilli(readings.maxOf { it.measuredAt }))}"
    if (st != null) lines += listOf("Average: %.0f mg/dL".format(st["avg"]), "GMI: %.1f %%".format(st["gmi"] as Double * 100),
        "CV: %.1f %%".format(st["cv"] as Double * 100), "Time in range ${owner!!.low}-${owner.high} mg/dL: %.1f %%".format(st["tir"] as Double * 100),
        "Time below range: %.1f %%".format(st["tbr"] as Double * 100), "Time above range: %.1f %%".format(st["tar"] as Double * 100),
        "Min / max: %.0f / %.0f mg/dL".format(st["min"], st["max"]))
    StubServer.send(ex, 200, "application/pdf", pdf(lines))
}

/** A one-page PDF with [lines] of Helvetica text. */
private fun pdf(lines: List<String>): ByteArray {
    val text = lines.joinToString(" ") { "(" + it.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") '" }
    val content = "BT /F1 12 Tf 50 800 Td 18 TL $text ET"
    val objs = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>", "<< /Length ${content.length} >>\nstream\n$content\nendstream")
    val sb = StringBuilder("%PDF-1.4\n")
    val offsets = objs.mapIndexed { i, o -> sb.length.also { sb.append("${i + 1} 0 obj\n$o\nendobj\n") } }
    val xref = sb.length
    sb.append("xref\n0 ${objs.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { sb.append("%010d 00000 n \n".format(it)) }
    sb.append("trailer\n<< /Size ${objs.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return sb.toString().toByteArray(Charsets.ISO_8859_1)
}
