/*
 * Shows the glucose reports in a scrolling list, with each row giving a date range and a sensor
 * number. Tapping a row opens its PDF, or shows a toast while the PDF isn't ready yet. loadData
 * asks the view model for the first list, and each value from ldGetGlucoseReportList replaces the
 * adapter data. A scroll listener asks for more once scrolling stops at the last row, and the
 * adapter's notifyData shows or hides the empty view based on how many items there are.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dallelor.tools.base.extend.toast
import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.dallelor.tools.base.widget.DefaultAdapter
import com.dallelor.tools.base.widget.ItemDivider
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.databinding.ActivityGlucoseReportBinding
import com.torrovik.cgm.sejoycgm.databinding.ItemGlucoseReportBinding
import com.torrovik.cgm.sejoycgm.model.GlucoseReportListResponse

class GlucoseReportActivity : BaseActivity<ActivityGlucoseReportBinding, GlucoseReportViewModel>() {

    private val mAdapter by lazy {
        object :
            DefaultAdapter<GlucoseReportListResponse.GlucoseReportDTO>(R.layout.item_glucose_report) {
            override fun onBind(
                holder: RecyclerView.ViewHolder,
                itemData: GlucoseReportListResponse.GlucoseReportDTO,
                position: Int
            ) {
                ItemGlucoseReportBinding.bind(holder.itemView).apply {
                    // Both ends are formatted as year-month-day with dashes replaced by slashes
                    // and joined by "~". A missing or non-numeric time falls back to 0L
                    // milliseconds.
                    tvTime.text = "${
                        DateUtilLib.formatMillis(
                            itemData.beginTime?.toLongOrNull() ?: 0L,
                            DateUtilLib.FORMATTER.YMD
                        ).replace("-", "/")
                    }~${
                        DateUtilLib.formatMillis(
                            itemData.endTime?.toLongOrNull() ?: 0L,
                            DateUtilLib.FORMATTER.YMD
                        ).replace("-", "/")
                    }"
                    tvSensorNumber.text = itemData.ssid ?: ""

                }
            }

            override fun onItemClick(
                holder: RecyclerView.ViewHolder,
                itemData: GlucoseReportListResponse.GlucoseReportDTO,
                position: Int
            ) {
                // A null or empty pdf means the report isn't ready, so only a toast is shown.
                if (itemData.pdf.isNullOrEmpty()) {
                    this@GlucoseReportActivity.toast(R.string.string_report_generating)
                } else {
                    PDFPreviewWebActivity.start(this@GlucoseReportActivity, itemData.pdf)
                }
            }

            override fun notifyData(adapter: RecyclerView.Adapter<*>) {
                // Acts only when the adapter being notified is the one attached to rv.
                if (binding.rv.adapter == adapter) {
                    // With no items, the empty view appears with the no-record text; otherwise it
                    // is hidden.
                    if ((binding.rv.adapter as? DefaultAdapter<*>)?.data?.isEmpty() == true) {
                        binding.ev.visibility = View.VISIBLE
                        binding.ev.setEmptyViewText(UiUtilLib.getString(R.string.string_no_record))
                    } else {
                        binding.ev.visibility = View.GONE
                    }
                }
            }

        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        binding.rv.apply {
            layoutManager = LinearLayoutManager(this@GlucoseReportActivity)
            adapter = mAdapter
            // Adds 15dp spacing between rows and before the first and after the last row.
            addItemDecoration(
                ItemDivider()
                    .setDividerWithDP(15)
                    .setFirstMarginDP(15)
                    .setLastMarginDP(15)
                    .setDividerColorResource(R.color.color_00000000)
            )

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Checks only once scrolling has stopped, so one fling doesn't fire many load
                    // requests.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        this@apply.layoutManager?.let {
                            val lastVisibleItem =
                                (it as LinearLayoutManager).findLastVisibleItemPosition()
                            // For example, with 20 items the last index is 19, so more are
                            // requested once row 19 is visible. With no items both sides are -1,
                            // since no visible position is reported as -1, so the check also
                            // passes.
                            if (lastVisibleItem >= it.itemCount - 1) {
                                // viewModel is nullable, and the safe call simply skips the
                                // request when it is absent.
                                viewModel?.getMoreGlucoseReportList()
                            }
                        }
                    }
                }
            })
        }
    }

    override fun initObserver() {
        viewModel?.ldGetGlucoseReportList?.observe(this, Observer {
            mAdapter.setData(it)
        })
    }

    override fun loadData(savedInstanceState: Bundle?) {
        viewModel?.getGlucoseReportList()
    }

    companion object {
        /**
         * Launches the screen from any Context without extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, GlucoseReportActivity::class.java))
        }
    }

}
