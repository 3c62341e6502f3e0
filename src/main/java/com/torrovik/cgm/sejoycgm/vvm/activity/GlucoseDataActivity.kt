/*
 * Shows the glucose readings of one sensor as a list under a header card, and can write them to a
 * CSV file and share it. The sensor record arrives as a serialized intent extra, and initView
 * fills the header from it. loadData asks the view model for readings, from local storage or from
 * the cloud. The observer turns each reading into a numbered, formatted row for the adapter. The
 * adapter holds the only copy of the rows, so the share action reads its data from there and does
 * nothing while no row has been delivered.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.extend.toast
import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.LoggerLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.library.model.CGMSensorProductType
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.const_.ConstDPValue
import com.torrovik.cgm.sejoycgm.databinding.ActivityGlucoseDataBinding
import com.torrovik.cgm.sejoycgm.databinding.ItemGlucoseDataActiviryBinding
import com.torrovik.cgm.sejoycgm.databinding.ItemGlucoseDataActiviryHeadBinding
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.PermissionEnum
import com.torrovik.cgm.sejoycgm.model.SensorListResponse
import com.torrovik.cgm.sejoycgm.utils.CSVFileUtil
import com.torrovik.cgm.sejoycgm.vvm.GeneralShowValueHandle
import java.io.File
import java.io.Serializable
import kotlin.jvm.JvmStatic

class GlucoseDataActivity : BaseActivity<ActivityGlucoseDataBinding, GlucoseDataViewModel>() {

    /**
     * One display row: count is the reading number after warm-up points are dropped, time is the
     * timestamp given to formatMillis, and showText and showColor come from
     * convertGlucoseShowString.
     */
    data class AdapterInfo(val count:Int,val time:Long,val showText:String,val showColor:Int)

    companion object{

        const val PARAMS_MODEL = "params_model"

        @JvmStatic
        fun start(context: Context,elementModel: SensorListResponse.DeviceDTO) {
            // The record must be Serializable, and sensorBaseInfoModel casts the extra back
            // without a null check, so the activity needs this extra to be present.
            context.safeStartIntent(GlucoseDataActivity::class.java) {
                putExtra(PARAMS_MODEL, elementModel as Serializable)
            }
        }
    }

    /**
     * Inflated once and reused as the adapter's position-0 view.
     */
    private val headViewBinding: ItemGlucoseDataActiviryHeadBinding by lazy {
        ItemGlucoseDataActiviryHeadBinding.inflate(layoutInflater)
    }

    private val mAdapter: Adapter by lazy { Adapter(headViewBinding.root) }

    private val sensorBaseInfoModel: SensorListResponse.DeviceDTO by lazy {
        intent.getSerializableExtra(PARAMS_MODEL) as SensorListResponse.DeviceDTO
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Sharing is ignored while no rows are loaded, so an empty CSV is never written.
        binding.titleBar.setRightClick({
            if (mAdapter.currentData().isEmpty()){
                return@setRightClick
            }
            shareCsv()
        })

        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = mAdapter

        headViewBinding.itemSensorNumber.setSubTitle(sensorBaseInfoModel.ssid?:"")
        headViewBinding.itemPairCode.setSubTitle(sensorBaseInfoModel.linkKey)
        sensorBaseInfoModel.beginTime?.toLongOrNull()?.let {
            headViewBinding.itemStart.setSubTitle(DateUtilLib.formatMillis(it,DateUtilLib.YMD_HM))
        }
        // The shown expiry is the earlier of the end time and the removal time, and -1 means
        // unknown. With end 1000 and removal 800 it gives 800; removal 1200 or -1 gives 1000. A
        // missing or unparsable removal time keeps the end time. A missing end time stays -1 for
        // any non-negative removal time.
        val expireTime = (sensorBaseInfoModel.endTime?.toLongOrNull()?:-1L).run {
            val removeTime = sensorBaseInfoModel.removeTime?.toLongOrNull()?:return@run this//如果用户没有手动拔出传感器,就按最大运行时间算
            if (removeTime == -1L || removeTime >= this)return@run this
            return@run removeTime
        }
        // -1 is the no-end-time marker and is shown as "--" instead of a formatted date.
        if (expireTime == -1L){
            headViewBinding.itemExpire.setSubTitle("--")
        }else{
            headViewBinding.itemExpire.setSubTitle(DateUtilLib.formatMillis(expireTime,DateUtilLib.YMD_HM))
        }
        headViewBinding.tvGlucoseUnit.text = "("+SPManager.UserConfig.glucoseUnit+")"
    }

    override fun initObserver() {
        viewModel?.ldGlucoseListData?.observe(this){ dataList->
            val sensorProductType = CGMSensorProductType.getSensorProductType(sensorBaseInfoModel.model)
            // Products without a known warm-up size fall back to 60 initial points.
            val initDataSize = sensorProductType?.deviceInfo?.initDataPoint?:60
            val maxStartDataIndex = (initDataSize-1)
            // Readings whose index is at most initDataSize-1 are warm-up points and are dropped,
            // and the rest are renumbered from 1. With 60 initial points, index 59 is dropped,
            // index 60 becomes count 1 and index 61 becomes count 2.
            val needShowData = dataList.orEmpty().filter { it.first > maxStartDataIndex }
                .map {
                    Triple(it.first-maxStartDataIndex,it.second,it.third)
                    // Yields the display text and its color for the raw glucose value.
                    val handledGlucoseValue = GeneralShowValueHandle.convertGlucoseShowString(it.third)
                    AdapterInfo(it.first-maxStartDataIndex,it.second,handledGlucoseValue.first,handledGlucoseValue.second)
                }
            // The empty view replaces the list when no reading survives the filter, so the header
            // is never shown alone.
            if (needShowData.isEmpty()){
                binding.emptyView.visibility = View.VISIBLE
                binding.rv.visibility = View.GONE
            }else{
                binding.emptyView.visibility = View.GONE
                binding.rv.visibility = View.VISIBLE
            }
            mAdapter.setData(needShowData)
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
        LoggerLib.e("需要加载的血糖设备： mac： ${sensorBaseInfoModel.mac}")
        // Readings for the sensor currently stored as this phone's sensor are read locally. Any
        // other sensor is fetched from the cloud by its id, and nothing is requested when that id
        // is null.
        if (sensorBaseInfoModel.mac == SPManager.currentSensorMac){
            viewModel?.getLocalGlucoseData(sensorBaseInfoModel.mac)
        }else {
            LoggerLib.e("需要获取云端数据")
            sensorBaseInfoModel.id?.let { viewModel?.getGlucoseList(it.toString()) }
        }
    }

    private fun shareCsv(){
        // Below Android 10 the export runs only after the storage permissions are granted; from
        // Android 10 on it runs directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            customRequestPermissions(PermissionEnum.STORAGE.permission.toTypedArray(),{
                performCsvExport()
            })
        }else{
            performCsvExport()
        }
    }

    private fun performCsvExport() {
        val metaInfo = CSVFileUtil.MetaInfo(
            "CG-${(sensorBaseInfoModel.model)}",
            sensorBaseInfoModel.ssid ?: "",
            (sensorBaseInfoModel.linkKey),
            sensorBaseInfoModel.ssid ?: "",
            sensorBaseInfoModel.beginTime?.toLongOrNull(),
            sensorBaseInfoModel.endTime?.toLongOrNull(),
            RuntimeManager.instance.loginUserInfo.account ?: "",
            SPManager.UserConfig.glucoseUnit
        )

        // Rows come from the adapter's snapshot, so the file holds the same renumbered, already
        // formatted values the list shows, each tagged with the current unit setting.
        val glucoseData = mAdapter.currentData().map {
            CSVFileUtil.GlucoseRow(it.count, it.time, it.showText, SPManager.UserConfig.glucoseUnit)
        }


        // 确保目录存在
        val fileName = "Blood_Glucose_data_" + DateUtilLib.formatMillis(System.currentTimeMillis(),DateUtilLib.YMDHMS)
        // The public Documents folder is used only when it exists and is writable; otherwise the
        // file goes to the app cache directory. The file name carries the current time, so each
        // export creates a new file.
        val documentsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)?.takeIf { it.exists() && it.canWrite() } ?: cacheDir

        if (!documentsDir.exists()) {
            documentsDir.mkdirs()
        }
        val file = File(documentsDir, "$fileName.csv")
        LoggerLib.e("导出文件路径: ${file.absolutePath}")
        // A false result from the writer stops the export with a toast, so nothing is shared.
        val result = CSVFileUtil().write(file, metaInfo, glucoseData)
        if(!result){
            toast("导出失败")
            return
        }
        // The file is shared as a FileProvider content URI with a read grant so the receiving app
        // can open it. The authority string must match the provider declared for this app.
        val uri = FileProvider.getUriForFile(this, "com.torrovik.cgm.sejoycgm.foreign.fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/csv"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(intent, ""))
    }



    /**
     * Position 0 is the header and positions 1..n are the rows, so every row position is one more
     * than its index in dataList.
     */
    inner class Adapter(private val headView:View) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val dataList = mutableListOf<AdapterInfo>()

        fun setData(dataList:List<AdapterInfo>){
            this.dataList.clear()
            this.dataList.addAll(dataList)
            notifyDataSetChanged()
        }

        fun addData(dataList:List<AdapterInfo>){
            this.dataList.addAll(dataList)
            notifyItemRangeChanged(this.dataList.size,dataList.size)
        }

        /**
         * Returns a copy, so callers iterate a snapshot that later setData calls do not change.
         */
        fun currentData():List<AdapterInfo>{
            return dataList.toList()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // The view type is the layout resource id, so row views are inflated straight from it,
            // while the header always reuses the single headView instance.
            return if (viewType == R.layout.item_glucose_data_activiry_head){
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving the header full width and a
                // height set by its content; rows get a fixed 48dp height.
                headView.layoutParams = RecyclerView.LayoutParams(-1,-2)
                object:RecyclerView.ViewHolder(headView) {}
            }else{
                val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                view.layoutParams = RecyclerView.LayoutParams(-1,ConstDPValue.DP_48.toInt())
                object:RecyclerView.ViewHolder(view) {}
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder,position: Int) {
            // The header is filled in initView, so binding skips it.
            if (position<=0)return
            val dataPosition = position-1
            val itemData = dataList[dataPosition]
            val vb = ItemGlucoseDataActiviryBinding.bind(holder.itemView)
            // Parity uses the data index, so the first row gets the white background and the
            // second the tinted one.
            vb.root.background = if (dataPosition%2 == 0){//奇偶行交替背景
                UiUtilLib.getDrawable(R.color.color_ffffff)
            }else{
                UiUtilLib.getDrawable(R.drawable.bg_0d14cdc9_r_4_p_15_0_15_0)
            }
            vb.tvCountValue.text = itemData.count.toString()
            vb.tvTimeValue.setText(DateUtilLib.formatMillis(itemData.time, DateUtilLib.YMD_HM))
            vb.tvGlucoseValue.text = itemData.showText
            vb.tvGlucoseValue.setTextColor(itemData.showColor)
        }

        override fun getItemViewType(position: Int): Int {
            if (position == 0)return R.layout.item_glucose_data_activiry_head
            return R.layout.item_glucose_data_activiry
        }

        /**
         * One extra item for the header, so with no data the count is 1.
         */
        override fun getItemCount(): Int {
            return dataList.size+1
        }


    }
}
