/*
 * Produces synthetic glucose values and a matching VCE value for test data. simulatedData turns a
 * point index into a minute of the day and picks one of four shape functions by four-hour block.
 * Each shape varies its value using hour % 4 and the minute, and the result is scaled by ten.
 * vceSimulatedData converts a current value through fixed factors and back into the same raw
 * scale.
 */
package com.torrovik.cgm.library

object TestAlgorithm {

    //稳定数据模型
    private fun stableData(hour: Int, minute: Int): Short {
        var baseValue = 60
        var mgdlValue: Short = 0
        // Used for hours 0-3 and 20-23, e.g. hour 2, minute 30 gives 60 + 60 - 30 = 90.
        when (hour % 4) {
            0 -> {
                // Doubling makes the base 120, around which minute % 5 adds a ±1 wobble.
                baseValue += baseValue
                when ((minute % 5).toShort().toInt()) {
                    0 -> mgdlValue = baseValue.toShort()
                    1 -> mgdlValue = (baseValue + 1).toShort()
                    2 -> mgdlValue = baseValue.toShort()
                    3 -> mgdlValue = (baseValue - 1).toShort()
                    else -> mgdlValue = baseValue.toShort()
                }
            }
            1 -> {
                mgdlValue = (baseValue + 60).toShort()
            }
            2 -> {
                mgdlValue = (baseValue + 60 - minute).toShort()
            }
            3 -> {
                mgdlValue = (baseValue + minute).toShort()
            }
        }
        return mgdlValue
    }

    //报警模型
    private fun alarmData(hour: Int, minute: Int): Short {
        val baseValue = 120
        var mgdlValue: Short = 0
        // Used for hours 4-7 and 16-19: a rise from 120 to 238 by steps of 2, a fall from 240,
        // then a gentler rise and fall.
        when (hour % 4) {
            0 -> {
                mgdlValue = (baseValue + minute * 2).toShort()
            }
            1 -> {
                mgdlValue = (baseValue + (60 - minute) * 2).toShort()
            }
            2 -> {
                mgdlValue = (baseValue + minute).toShort()
            }
            3 -> {
                mgdlValue = (baseValue + 60 - minute).toShort()
            }
        }
        return mgdlValue
    }

    //报警低梯度模型, 包括上升和下降
    private fun rangLowData(hour: Int, minute: Int): Short {
        var mgdlValue: Short = 0
        val baseValue = 120
        when (hour % 4) {
            0 -> {
                // Integer division happens after the multiply, so minute 59 gives 120 - 78 = 42.
                mgdlValue = (baseValue - minute * 4 / 3).toShort()
            }
            1 -> {
                mgdlValue = (baseValue - (60 - minute) * 4 / 3).toShort()
            }
            else -> {
                // Hours 10 and 11 hold steady around 120 with the same ±1 wobble as stableData.
                when ((minute % 5).toShort().toInt()) {
                    0 -> mgdlValue = baseValue.toShort()
                    1 -> mgdlValue = (baseValue + 1).toShort()
                    2 -> mgdlValue = baseValue.toShort()
                    3 -> mgdlValue = (baseValue - 1).toShort()
                    else -> mgdlValue = baseValue.toShort()
                }
            }
        }
        return mgdlValue
    }

    //报警高梯度模型，包括上升和下降
    private fun rangHighData(hour: Int, minute: Int): Short {
        var mgdlValue: Short = 0
        val baseValue = 120
        when (hour % 4) {
            0 -> {
                // Hour 12, minute 59 gives 120 + 2301 / 10 = 350; hour 13 climbs to 584 and hour
                // 14 starts at 588 before falling.
                mgdlValue = (baseValue + minute * 39 / 10).toShort()
            }
            1 -> {
                mgdlValue = (baseValue + (minute + 60) * 39 / 10).toShort()
            }
            2 -> {
                mgdlValue = (baseValue + (60 - minute + 60) * 39 / 10).toShort()
            }
            else -> {
                mgdlValue = (baseValue + (60 - minute) * 39 / 10).toShort()
            }
        }
        return mgdlValue
    }

    //模拟数据，24小时内按时段在不同模型之间切换
    fun simulatedData(index: Int): Short {
        var mgdlValue: Short = 0
        // The index wraps every 1440 minutes, e.g. 1500 becomes 60, which is hour 1, minute 0.
        val trueIndex = index % 1440
        val hour = trueIndex / 60
        val minute = trueIndex % 60
        //四小时为一段，区分不同计算类型的模拟数据
        when {
            hour < 4 -> mgdlValue = stableData(hour, minute)
            hour < 8 -> mgdlValue = alarmData(hour, minute)
            hour < 12 -> mgdlValue = rangLowData(hour, minute)
            hour < 16 -> mgdlValue = rangHighData(hour, minute)
            hour < 20 -> mgdlValue = alarmData(hour, minute)
            hour < 24 -> mgdlValue = stableData(hour, minute)
        }
        // The largest shape value, 588, becomes 5880, which still fits in a Short.
        return (mgdlValue * 10).toShort()
    }

    //根据电流值模拟VCE数据
    fun vceSimulatedData(dcValue: Short): Short {
        // The Long division truncates, e.g. dc 1000 gives 46 here, then na 9.2, vCE 890.8 and a
        // returned 19003.
        val temp = dcValue.toLong() * 1536 / 32768
        val na = temp * 1.0 / 5000 * 1000
        val vCE = 900 - na
        return (vCE * 32768 / 1536).toInt().toShort()
    }
}
