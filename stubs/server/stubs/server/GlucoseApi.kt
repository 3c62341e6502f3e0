/*
 * Backend stand-in (stubs/server), glucose: batch upload and sync query, days with data, daily
 * record, multi-day curves, AGP and overview statistics (Stats.kt), and events (BG, Med, Insulin,
 * Carbs, Activity). Days are the caller's (X-Timezone). A followedId reads a followed user's data.
 */
package stubs.server

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

fun readingsOf(userId: Long) = Db.sensors.values.filter { it.userId == userId }.flatMap { it.readings.values }.sortedBy { it.measuredAt }

private fun readingDto(r: Reading) = linkedMapOf("deviceId" to r.deviceId, "measuredAt" to r.measuredAt, "sn" to r.sn, "glucoseValue" to r.value,
    "lowFlag" to r.lowFlag, "exFlag" to r.exFlag, "errFlag" to r.errFlag, "polarFlag" to r.polarFlag, "transition" to r.transition)

private fun dayDto(r: Reading) = linkedMapOf("deviceCode" to Db.sensors[r.deviceId]?.code, "deviceId" to r.deviceId, "exFlag" to r.exFlag,
    "glucoseValue" to r.value.toDouble(), "lowFlag" to r.lowFlag, "measuredAt" to r.measuredAt.toString(), "sn" to r.sn.toLong(), "userId" to r.userId)

private fun dayStart(d: LocalDate, z: ZoneId) = d.atStartOfDay(z).toInstant().toEpochMilli()
private fun dateOf(ms: Long, z: ZoneId) = Instant.ofEpochMilli(ms).atZone(z).toLocalDate()

fun eventsOf(userId: Long, from: Long, to: Long) =
    Db.events.values.filter { it.long("userID") == userId && (it.long("checkAt") ?: 0L) in from until to }.sortedBy { it.long("checkAt") }

/** The daily record of [day]: readings, events and statistics, limited to [from, to) when given. */
private fun dayRecord(a: Account, day: LocalDate, z: ZoneId, from: Long = Long.MIN_VALUE, to: Long = Long.MAX_VALUE): Map<String, Any?> {
    val start = maxOf(dayStart(day, z), from); val end = minOf(dayStart(day.plusDays(1), z), to)
    val all = readingsOf(a.id).filter(::valid)
    val rs = all.filter { it.measuredAt >= start && it.measuredAt < end }
    val dayBefore = all.filter { it.measuredAt >= start - 86_400_000L && it.measuredAt < start }
    return linkedMapOf("targetDate" to day.toString(), "glucoseData" to rs.map(::dayDto), "eventData" to eventsOf(a.id, start, end),
        "tirStat" to stats(rs, a, start, end, dayBefore))
}

private fun Call.window(): Pair<Long, Long> = (qLong("beginTime") ?: 0L) to (qLong("endTime") ?: System.currentTimeMillis())

/** An event from the request body under its wire names; a BG at a minute that already has one needs override. */
private fun Call.saveEvent(id: Long): Boolean {
    val e = obj.deepCopy()
    e.remove("type")?.let { if (!e.has("eventType")) e.add("eventType", it) }
    val override = e.remove("override")?.takeIf { it.isJsonPrimitive }?.asBoolean == true
    e.need("eventType")
    val at = e.long("checkAt") ?: fail("PARAM_ERROR", "Missing checkAt")
    e.addProperty("id", id); e.addProperty("userID", user.id)
    if (e.str("eventType") == "BG") {
        val same = Db.events.values.filter { it.long("userID") == user.id && it.str("eventType") == "BG" && it.long("id") != id && it.long("checkAt")!! / 60_000 == at / 60_000 }
        if (same.isNotEmpty() && !override) fail("EVENT_BG_REPEAT", "A BG value is already recorded at this time", same.first().str("content"))
        same.forEach { Db.events.remove(it.long("id")) }
    }
    Db.events[id] = e
    return true
}

fun glucoseRoutes(r: Router) {
    r.post("cgm/glucose/sync/batch-upload") { c ->
        var added = 0
        c.body.asJsonArray.map { it.asJsonObject }.forEach { o ->
            val s = Db.sensors[o.long("deviceId")]?.takeIf { it.userId == c.user.id } ?: fail("DEVICE_NOT_FOUND", "Sensor not found")
            val sn = o.long("sn")?.toInt() ?: fail("PARAM_ERROR", "Missing sn")
            val reading = Reading(s.id, s.userId, o.long("measuredAt") ?: fail("PARAM_ERROR", "Missing measuredAt"), sn,
                o.long("glucoseValue")?.toInt() ?: fail("PARAM_ERROR", "Missing glucoseValue"), o.bool("lowFlag") == true,
                o.bool("exFlag") == true, o.bool("errFlag") == true, o.bool("polarFlag") == true, o.str("transition"))
            if (s.readings.put(sn, reading) == null) added++
        }
        added
    }
    r.get("cgm/glucose/sync/query") { c ->
        val a = c.subject()
        val device = c.qLong("deviceId")
        var rs = if (device != null) (Db.sensors[device]?.takeIf { it.userId == a.id } ?: fail("DEVICE_NOT_FOUND", "Sensor not found")).readings.values.toList()
        else {
            val (b, e) = c.window()
            readingsOf(a.id).filter { it.measuredAt in b..e && it.deviceId != c.qLong("excludeDeviceId") }
        }
        // a flag given as false leaves out the readings that carry it
        if (c.q("exFlag") == "false") rs = rs.filter { !it.exFlag }
        if (c.q("errFlag") == "false") rs = rs.filter { !it.errFlag }
        if (c.q("polarFlag") == "false") rs = rs.filter { !it.polarFlag }
        rs.sortedBy { it.measuredAt }.map(::readingDto)
    }
    r.get("cgm/glucose/days") { c ->
        val month = java.time.YearMonth.of(c.q("year")!!.toInt(), c.q("month")!!.toInt())
        readingsOf(c.subject().id).filter(::valid).map { dateOf(it.measuredAt, c.zone) }.filter { java.time.YearMonth.from(it) == month }
            .distinct().sorted().map { it.toString() }
    }
    r.get("cgm/glucose/app/stat/day-stat") { c -> dayRecord(c.subject(), LocalDate.parse(c.q("targetDate")), c.zone) }
    r.get("cgm/glucose/app/stat/multi-day") { c ->
        val a = c.subject(); val (b, e) = c.window()
        generateSequence(dateOf(b, c.zone)) { it.plusDays(1) }.takeWhile { dayStart(it, c.zone) < e }.take(92)
            .map { dayRecord(a, it, c.zone, b, e) }.toList()
    }
    r.get("cgm/glucose/app/stat/agp") { c ->
        val (b, e) = c.window()
        agp(readingsOf(c.subject().id).filter { valid(it) && it.measuredAt in b until e }, c.zone)
    }
    r.get("cgm/glucose/stat/overview") { c ->
        val a = c.subject(); val (b, e) = c.window()
        stats(readingsOf(a.id).filter { valid(it) && it.measuredAt in b until e }, a, b, e) ?: mapOf("num" to 0)
    }

    r.get("cgm/check-event/query-by-date") { c ->
        val day = LocalDate.parse(c.q("targetDate"))
        eventsOf(c.subject().id, dayStart(day, c.zone), dayStart(day.plusDays(1), c.zone))
    }
    r.post("cgm/check-event") { c -> c.saveEvent(Db.nextId()) }
    r.put("cgm/check-event") { c ->
        val id = c.obj.long("id")?.takeIf { Db.events[it]?.long("userID") == c.user.id } ?: fail("EVENT_NOT_FOUND", "Event not found")
        c.saveEvent(id)
    }
    r.delete("cgm/check-event/{id}") { c ->
        val id = c.v("id").toLongOrNull()?.takeIf { Db.events[it]?.long("userID") == c.user.id } ?: fail("EVENT_NOT_FOUND", "Event not found")
        Db.events.remove(id)
        true
    }
}
