/*
 * Backend stand-in (stubs/server): glucose statistics computed from stored readings (mg/dL).
 * Ratios are fractions (the app shows them x100): time in the user's bands (severe low < severeLow
 * <= low < low target <= in range <= high target < high <= severeHigh < severe high), GMI
 * (3.31 + 0.02392 x mean)%, eHbA1c (ADAG: (mean + 46.7) / 28.7)%, CV = SD / mean, GRI (Klonoff 2023:
 * 3.0 VLow + 2.4 Low + 1.6 VHigh + 0.8 High on the fixed 54/70/180/250 bands, at most 100), MAGE
 * (mean of the swings between turning points larger than 1 SD), MODD (mean absolute difference to
 * the reading 24 h earlier; a daily record looks it up in the day before too), LAGE (max - min).
 */
package stubs.server

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.round
import kotlin.math.sign
import kotlin.math.sqrt

/** Readings that count for statistics and charts: no sensor error, not warm-up. */
fun valid(r: Reading) = !r.errFlag && !r.polarFlag

private fun r4(x: Double) = round(x * 10000) / 10000

/** The statistics of [rs] (null when empty); deviceUsage when the window [begin, end) is given. */
fun stats(rs: List<Reading>, a: Account, begin: Long? = null, end: Long? = null, earlier: List<Reading> = emptyList()): Map<String, Any?>? {
    if (rs.isEmpty()) return null
    val v = rs.sortedBy { it.measuredAt }.map { it.value.toDouble() }
    val n = v.size
    val avg = v.average()
    val sd = if (n > 1) sqrt(v.sumOf { (it - avg) * (it - avg) } / (n - 1)) else 0.0
    fun share(p: (Double) -> Boolean) = v.count(p).toDouble() / n
    val sevLow = share { it < a.severeLow }; val low = share { it >= a.severeLow && it < a.low }
    val sevHigh = share { it > a.severeHigh }; val high = share { it > a.high && it <= a.severeHigh }
    val gri = minOf(100.0, 3.0 * 100 * share { it < 54 } + 2.4 * 100 * share { it >= 54 && it < 70 } +
        1.6 * 100 * share { it > 250 } + 0.8 * 100 * share { it > 180 && it <= 250 })
    val usage = if (begin != null && end != null) {
        val minutes = (minOf(end, System.currentTimeMillis()) - begin) / 60_000.0
        if (minutes > 0) minOf(1.0, rs.map { it.measuredAt / 60_000 }.distinct().size / minutes) else null
    } else null
    return linkedMapOf("avg" to r4(avg), "cv" to r4(if (avg > 0) sd / avg else 0.0), "deviceUsage" to usage?.let(::r4),
        "ehba1c" to r4((avg + 46.7) / 28.7 / 100), "gmi" to r4((3.31 + 0.02392 * avg) / 100), "gri" to r4(gri / 100),
        "highRatio" to r4(high), "lowRatio" to r4(low), "severeHighRatio" to r4(sevHigh), "severeLowRatio" to r4(sevLow),
        "tar" to r4(high + sevHigh), "tbr" to r4(low + sevLow), "tir" to r4(share { it >= a.low && it <= a.high }),
        "lage" to v.max() - v.min(), "mage" to mage(v, sd)?.let(::r4), "modd" to modd(rs, earlier)?.let(::r4),
        "max" to v.max(), "min" to v.min(), "num" to n.toLong(), "sdbg" to r4(sd))
}

private fun mage(v: List<Double>, sd: Double): Double? {
    val turns = mutableListOf(v[0])
    var dir = 0.0
    for (x in v.drop(1)) {
        val d = sign(x - turns.last())
        if (d == 0.0) continue
        if (d == dir) turns[turns.lastIndex] = x else turns += x
        dir = d
    }
    val swings = turns.zipWithNext { p, q -> abs(q - p) }.filter { it > sd }
    return if (swings.isEmpty()) null else swings.average()
}

private fun modd(rs: List<Reading>, earlier: List<Reading>): Double? {
    val byMinute = (earlier + rs).associate { it.measuredAt / 60_000 to it.value }
    val diffs = rs.mapNotNull { r -> byMinute[r.measuredAt / 60_000 - 1440]?.let { abs(r.value - it).toDouble() } }
    return if (diffs.isEmpty()) null else diffs.average()
}

/** Percentile (linear interpolation between closest ranks) of sorted [s]. */
private fun pct(s: List<Int>, p: Double): Int {
    val pos = p * (s.size - 1)
    val lo = floor(pos).toInt(); val hi = ceil(pos).toInt()
    return round(s[lo] + (s[hi] - s[lo]) * (pos - lo)).toInt()
}

/** AGP: 5/25/50/75/95th percentiles of the readings in each 15-minute slot of the day ("HH:mm"). */
fun agp(rs: List<Reading>, zone: java.time.ZoneId): List<Map<String, Any>> =
    rs.groupBy { val t = java.time.Instant.ofEpochMilli(it.measuredAt).atZone(zone); (t.hour * 60 + t.minute) / 15 }
        .toSortedMap().map { (slot, group) ->
            val s = group.map { it.value }.sorted()
            linkedMapOf("time" to "%02d:%02d".format(slot * 15 / 60, slot * 15 % 60), "p5" to pct(s, .05), "p25" to pct(s, .25),
                "p50" to pct(s, .5), "p75" to pct(s, .75), "p95" to pct(s, .95))
        }
