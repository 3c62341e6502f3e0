/*
 * Shows the sensors returned by getLastSensorList as plain inflated rows, not a RecyclerView.
 * loadData asks SensorViewModel for the list, and the ldSensorList observer rebuilds the rows and
 * switches between the list and the empty group. Each row's detail button opens
 * GlucoseDataActivity for that sensor.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.util.DateUtilLib
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.const_.ConstDPValue
import com.torrovik.cgm.sejoycgm.databinding.ActivityLastSensorsBinding
import com.torrovik.cgm.sejoycgm.databinding.ItemSensorBinding
import com.torrovik.cgm.sejoycgm.model.SensorListResponse
import com.torrovik.cgm.sejoycgm.vvm.fragment.SensorViewModel

class LastSensorsActivity : BaseActivity<ActivityLastSensorsBinding, SensorViewModel>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.safeStartIntent(LastSensorsActivity::class.java)
        }

    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initObserver() {
        viewModel?.ldSensorList?.observe(this) { models ->
            setListData(models)
            // setListData has already removed the old rows, so an empty result leaves nothing
            // behind the empty group.
            if (models.isEmpty()) {
                binding.layoutList.visibility = View.GONE
                binding.groupEmpty.visibility = View.VISIBLE
            } else {
                binding.layoutList.visibility = View.VISIBLE
                binding.groupEmpty.visibility = View.GONE
            }
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
        viewModel?.getLastSensorList()
    }

    private fun setListData(models: List<SensorListResponse.DeviceDTO>) {
        val layout = binding.layoutList
        // Each emission replaces every row, so rows never pile up across updates.
        layout.removeAllViews()
        models.forEach { dto ->
            val ftBind = ItemSensorBinding.inflate(layoutInflater)
            ftBind.apply {
                tvSensorName.text = dto.ssid
                val startTimeLong = dto.beginTime.toLongOrNull()
                // An unparsable beginTime leaves the start time view with whatever text the layout
                // gives it.
                if (startTimeLong != null) {
                    tvSensorStartTime.text = DateUtilLib.formatMillis(startTimeLong, DateUtilLib.YMD_HM)
                }
                // -1 marks a missing or unparsable time. The shown end is the earlier of endTime
                // and removeTime: end 2000 and remove 1500 shows 1500. A removal time is used only
                // when an end time exists and is later, so a missing end with remove 1500 still
                // shows "--".
                var endTimeLong = dto.endTime?.toLongOrNull() ?: -1
                val removeTimeLong = dto.removeTime?.toLongOrNull() ?: -1
                if (removeTimeLong != -1L && removeTimeLong < endTimeLong) {
                    endTimeLong = removeTimeLong
                }
                if (endTimeLong == -1L) {
                    tvSensorExpireTime.text = "--"
                } else {
                    tvSensorExpireTime.text =
                        DateUtilLib.formatMillis(endTimeLong, DateUtilLib.YMD_HM)
                }
                tvDetail.onAvoidFastClick {
                    GlucoseDataActivity.start(this@LastSensorsActivity, dto)
                }
            }
            // A width of -1 is MATCH_PARENT, and each row's height is ConstDPValue.DP_118 as an
            // Int.
            layout.addView(ftBind.root, -1, ConstDPValue.DP_118.toInt())
        }
    }

}
