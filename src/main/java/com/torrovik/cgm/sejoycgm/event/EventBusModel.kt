/*
 * Groups the event payload classes in one interface. Most carry a timestamp that defaults to the
 * current clock when created. One holds a cached glucose notice state whose freshness check
 * converts its stored seconds to milliseconds and compares them with the current clock.
 */
package com.torrovik.cgm.sejoycgm.event

import com.torrovik.cgm.sejoycgm.dialog.GlucoseNoticeDialog

interface EventBusModel {

    /**
     * 刷新事件
     */
    data class EventRefreshEvent(val eventTime: Long = System.currentTimeMillis())

    /**
     * 打开事件记录界面
     */
    data class OpenEventFragment(val currentTime: Long = System.currentTimeMillis())

    /**
     * 事件焦点变化
     */
    data class EventFocusChange(val eventTime: Long = System.currentTimeMillis())

    /**
     * 血糖范围更新事件
     */
    data class RangeChangeEvent(val currentTime: Long)

    /**
     * 关注界面刷新
     */
    data class FollowInfoRefresh(
        val followId: String?,
        val isDelete: Boolean,
        val refreshMark: String?,
        val refreshFocus: Boolean?,
        val eventTime: Long = System.currentTimeMillis()
    )

    /**
     * 数据检测结果返回事件
     */
    data class DataCheckErrorEvent(val state: State, val currentTime: Long = System.currentTimeMillis()) {
        enum class State {
            RESTORE,
            DATA_ERROR,
            SENSOR_EXCEPTION
        }
    }

    /**
     * 血糖通知状态事件
     * measureTime:测量时间（秒）
     */
    data class CachedGlucoseNoticeStateEvent(
        var theme: GlucoseNoticeDialog.Theme? = null,
        var glucoseValue: Int? = null,
        var measureTime: Long = 0
    ) {
        companion object {
            /**
             * Two minutes in milliseconds (120000): the longest age at which cached notice data
             * still counts as valid.
             */
            const val INTERVAL = 2 * 60 * 1000
        }

        fun isOkData(): Boolean {
            // measureTime is in seconds, so it is scaled to milliseconds first. For example, a
            // reading taken 90 s ago gives 90000 ≤ 120000, which is true. With the default
            // measureTime of 0, the age is the whole epoch, so the result is false.
            return theme != null && (System.currentTimeMillis() - measureTime * 1000) <= INTERVAL
        }
    }

    /**
     * 解绑传感器事件
     */
    data class UnBindSensorEvent(val currentTime: Long, val isAdvance: Boolean)

    /**
     * 绑定新传感器成功事件
     */
    data class BindNewSensorSuccess(val currentTime: Long)

    /**
     * 单位更新
     */
    data class UnitChangeEvent(val unit: String)
}
