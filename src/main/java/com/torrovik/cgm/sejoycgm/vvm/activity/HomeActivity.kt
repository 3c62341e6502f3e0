/*
 * Hosts the three-tab home screen and the calls that pull sensor and glucose data from the server
 * back onto the phone. A ViewPager2, fed by an inner FragmentStateAdapter, shows the monitor,
 * analysis and me pages. Swiping is off, so pages change only through the tab widget, an intent
 * sent by backToHome, or an OpenEventFragment event that selects tab 1. A floating menu of five
 * event shortcuts is visible only on tab 0. Each network helper wraps a callback-style HttpManager
 * request in suspendCoroutine, so syncDataFromCloud can await the helpers one after another inside
 * lifecycleScope.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dallelor.torrovik.widget.menu.MenuView
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.extend.setVisibilityByBoolean
import com.dallelor.tools.base.manager.EventBusManager
import com.dallelor.tools.base.util.LoggerLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseFragment
import com.torrovik.cgm.sejoycgm.base.BaseHomeActivity
import com.torrovik.cgm.sejoycgm.base.BaseViewModel
import com.torrovik.cgm.sejoycgm.base.http.HttpManager
import com.torrovik.cgm.sejoycgm.databinding.ActivityHomeBinding
import com.torrovik.cgm.sejoycgm.event.EventBusModel
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.manager.UploadDataToService
import com.torrovik.cgm.sejoycgm.model.BindSensorRequest
import com.torrovik.cgm.sejoycgm.model.EnumMessageCenterBizType
import com.torrovik.cgm.sejoycgm.model.PutNoticeMessageRequest
import com.torrovik.cgm.sejoycgm.model.SensorBaseInfoModel
import com.torrovik.cgm.sejoycgm.model.SensorListResponse
import com.torrovik.cgm.sejoycgm.model.UploadGlucoseRequest
import com.torrovik.cgm.sejoycgm.vvm.event.AddActivityEventActivity
import com.torrovik.cgm.sejoycgm.vvm.event.AddBGEventActivity
import com.torrovik.cgm.sejoycgm.vvm.event.AddCarbsEventActivity
import com.torrovik.cgm.sejoycgm.vvm.event.AddInsulinEventActivity
import com.torrovik.cgm.sejoycgm.vvm.event.AddMedEventActivity
import com.torrovik.cgm.sejoycgm.vvm.fragment.AnalysisFragment
import com.torrovik.cgm.sejoycgm.vvm.fragment.MeFragment
import com.torrovik.cgm.sejoycgm.vvm.fragment.MonitorFragment2
import com.torrovik.cgm.sejoycgm.vvm.fragment.SensorViewModel
import com.torrovik.cgm.sejoycgm.widget.calender.CalenderDialog
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeActivity : BaseHomeActivity<ActivityHomeBinding, SensorViewModel>() {

    /**
     * Built once per activity, but in the shown code only its size is read. The adapter creates
     * fresh fragments for each position, so the order here must match the when branches in
     * createFragment.
     */
    private val homeFragmentDataList: List<BaseFragment<out ViewBinding, out BaseViewModel>> =
        listOf(
            MonitorFragment2.newInstance(),
            AnalysisFragment.newInstance(),
            MeFragment.newInstance()
        )

    private val homeViewPagerAdapter by lazy {
        HomeViewPagerAdapter()
    }

    /**
     * Lazy, so the dialog is created only the first time calenderDialog is read.
     */
    private val mCalenderDialog by lazy { CalenderDialog(this) }

    val menuView get() = binding.menuView
    val calenderDialog get() = mCalenderDialog

    companion object {

        const val PARAMS_INDEX = "params_index"

        /**
         * Brings the home screen forward on a chosen tab. With FLAG_ACTIVITY_CLEAR_TOP plus
         * FLAG_ACTIVITY_SINGLE_TOP, an existing HomeActivity in the task has the activities above
         * it finished. It then receives the intent in onNewIntent instead of being recreated. The
         * index defaults to 0, the monitor tab.
         */
        fun backToHome(context: Context, index: Int = 0) {
            context.safeStartIntent(HomeActivity::class.java) {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

                putExtra(PARAMS_INDEX, index)
            }
        }
    }

    /**
     * A missing extra falls back to 0. For example, backToHome(context, 2) moves the pager to the
     * third page. The page is set on the pager directly, not through homeTabWidget.selectTab.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val index = intent.getIntExtra(PARAMS_INDEX, 0)
        LoggerLib.e("HomeActivity onNewIntent - 切换到 Tab: $index")
        binding.viewPager.setCurrentItem(index)
    }

    override fun edgeToEdge() = true to true

    /**
     * Both uploads start after super.onCreate, so every creation of this activity triggers them
     * again, including re-creation after a configuration change.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UploadDataToService.getInstance().uploadData()
        UploadDataToService.getInstance().uploadNoticeData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.viewPager.also { mVp ->
            mVp.adapter = homeViewPagerAdapter
            mVp.isUserInputEnabled = false
            // Keeps one page on each side of the visible one alive, so with three pages the
            // current tab's neighbours stay created.
            mVp.offscreenPageLimit = 1
        }
        // The callback runs on each tab change and shows the event menu only for position 0.
        // selectTab(0) on the returned widget sets the starting tab.
        binding.homeTabWidget.bindViewPager(binding.viewPager) { tabPosition ->
            binding.menuView.setVisibilityByBoolean(tabPosition == 0)
        }
            .selectTab(0)
        LoggerLib.e("HomeActivity initView - 初始化 Tab 为 0")

        // Fills the menu whose visibility the tab callback above controls.
        configMenuUI()
    }

    override fun initObserver() {
        LoggerLib.e("HomeActivity initObserver - 开始注册事件监听")
        // The observation is tied to this activity as lifecycle owner. Each event selects index 1,
        // which is AnalysisFragment's place in homeFragmentDataList and createFragment.
        EventBusManager.getInstance().observe<EventBusModel.OpenEventFragment>(this) {
            LoggerLib.e("HomeActivity 收到 OpenEventFragment 事件，切换到 Tab 1")
            binding.homeTabWidget.selectTab(1)
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
        //进入到app 先清掉跳转
        EventBusManager.getInstance().clear(EventBusModel.OpenEventFragment::class.java)
    }

    override fun onStop() {
        super.onStop()
        //停止的时候 也清掉跳转
        EventBusManager.getInstance().clear(EventBusModel.OpenEventFragment::class.java)
    }


    /**
     * Adds five shortcuts, each opening one add-event screen. The dp offsets, converted to px,
     * place the items on an arc to one side of the menu. touchX runs -63, -118, -135, -118, -63
     * while touchY runs -143, -80, 0, 80, 143. The first and last items, and the second and
     * fourth, therefore mirror each other across touchY = 0.
     */
    private fun configMenuUI() {
        binding.menuView.setMenuItems(
            MenuView.MenuParams(
                getUnicon = createMenuItemText(R.string.string_bg, R.mipmap.ic_bg_event),
                touchX = -UiUtilLib.dp2px(63f),
                touchY = -UiUtilLib.dp2px(143f),
                onItemClick = {
                    AddBGEventActivity.start(this@HomeActivity)
                }
            ),
            MenuView.MenuParams(
                getUnicon = createMenuItemText(R.string.string_med, R.mipmap.ic_med_event),
                touchX = -UiUtilLib.dp2px(118f),
                touchY = -UiUtilLib.dp2px(80f),
                onItemClick = {
                    AddMedEventActivity.start(this@HomeActivity)
                }
            ),
            MenuView.MenuParams(
                getUnicon = createMenuItemText(
                    R.string.string_insulin,
                    R.mipmap.ic_insulin_event
                ),
                touchX = -UiUtilLib.dp2px(135f),
                touchY = 0f,
                onItemClick = {
                    AddInsulinEventActivity.start(this@HomeActivity)
                }
            ),
            MenuView.MenuParams(
                getUnicon = createMenuItemText(R.string.string_carbs, R.mipmap.ic_carbs_event),
                touchX = -UiUtilLib.dp2px(118f),
                touchY = UiUtilLib.dp2px(80f),
                onItemClick = {
                    AddCarbsEventActivity.start(this@HomeActivity)
                }
            ),
            MenuView.MenuParams(
                getUnicon = createMenuItemText(
                    R.string.string_activity,
                    R.mipmap.ic_activity_event
                ),
                touchX = -UiUtilLib.dp2px(63f),
                touchY = UiUtilLib.dp2px(143f),
                onItemClick = {
                    AddActivityEventActivity.start(this@HomeActivity)
                }
            )
        )
    }

    /**
     * Builds a centred label with the icon to the left of the text. In
     * setCompoundDrawablesWithIntrinsicBounds, 0 means no drawable on that side. The 10 dp gap is
     * converted to px and truncated to Int.
     */
    private fun createMenuItemText(
        @StringRes stringResId: Int,
        @DrawableRes drawableRes: Int
    ): TextView {
        return TextView(this).apply {
            text = UiUtilLib.getString(stringResId)
            gravity = Gravity.CENTER
            compoundDrawablePadding = UiUtilLib.dp2px(10f).toInt()
            setTextColor(UiUtilLib.getColor(R.color.color_252525))
            setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
        }
    }

    /**
     * Same layout as the overload above, for text that is already a String. configMenuUI uses only
     * the string-resource form.
     */
    private fun createMenuItemText(
        text: String,
        @DrawableRes drawableRes: Int
    ): TextView {
        return TextView(this).apply {
            this.text = text
            gravity = Gravity.CENTER
            compoundDrawablePadding = UiUtilLib.dp2px(10f).toInt()
            setTextColor(UiUtilLib.getColor(R.color.color_252525))
            setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
        }
    }

    /**
     * syncOk gets true only when both the sensor-list query and the current sensor's glucose query
     * succeed; the 48-hour query's result is ignored. For example, if the list succeeds but no
     * current sensor comes back, glucoseOk is false and the 48-hour query runs without
     * excludeDeviceId. The callback then gets false.
     */
    fun syncDataFromCloud(syncOk: (Boolean) -> Unit) {
        lifecycleScope.launch {
            // 先同步传感器列表, 再同步当前传感器及其血糖数据
            val sensorListOk = syncSensorListInfo()
            val currentSensor = syncCurrentSensorInfo()
            // deviceId is null both when no sensor came back and when the sensor has no
            // serverDeviceId. Because it comes from a safe call, a non-null deviceId also means
            // currentSensor is non-null, which the next line relies on when reading
            // currentSensor.mac.
            val deviceId = currentSensor?.serverDeviceId
            // the sensor in use on the server becomes this phone's current sensor
            if (deviceId != null) SPManager.setCurrentSensorMac(currentSensor.mac)
            val glucoseOk = if (currentSensor != null && deviceId != null) {
                syncSensorGlucoseInfo(deviceId, currentSensor)
            } else {
                false
            }
            // Passing the current device id, or null, as excludeDeviceId asks the server to leave
            // out the device already queried in the previous step.
            sync48hGlucoseInfo(deviceId)
            syncOk(sensorListOk && glucoseOk)
        }
    }

    /**
     * Each callback resumes the continuation once; a second resume on the same continuation throws
     * IllegalStateException. The server's device record is also saved in the local database.
     */
    internal suspend fun syncCurrentSensorInfo() =
        suspendCoroutine<SensorBaseInfoModel?> { continuation ->
            HttpManager.getHttp<BindSensorRequest>(
                url = "/cgm/device/current",
                onSuccess = CurrentSensorInfoSuccessHandler(continuation, this),
                onFail = CurrentSensorInfoFailureHandler(continuation)
            )
        }


    /**
     * Queries the server's readings for one device. For example, id 42 is sent as the parameter
     * "deviceId" with value "42". The success callback launches a coroutine in lifecycleScope so
     * that the work in uploadSensorGlucoseInfo runs inside a coroutine. The failure callback
     * resumes false before logging.
     */
    internal suspend fun syncSensorGlucoseInfo(
        needSyncDeviceId: Long,
        baseInfoModel: SensorBaseInfoModel
    ) =
        suspendCoroutine<Boolean> { continuation ->
            HttpManager.getHttp<List<UploadGlucoseRequest>>(
                url = "/cgm/glucose/sync/query",
                params = mapOf(
                    "deviceId" to "$needSyncDeviceId",
                ),
                onSuccess = {
                    lifecycleScope.launch {
                        val glucoseList = it.data
                        // A null or empty list counts as failure. A non-empty list is saved
                        // locally before resuming true.
                        if (glucoseList.isNullOrEmpty()) {
                            LoggerLib.e("SYNC_GS_DATA return empty fail.")
                            continuation.resume(false)
                            return@launch
                        }
                        LoggerLib.e("SYNC_GS_DATA success ${baseInfoModel.mac} size ${glucoseList.size}")
                        // Nothing else resumes the continuation on this path, so this call is what
                        // completes the suspended request.
                        uploadSensorGlucoseInfo(baseInfoModel, it, continuation)
                    }
                },
                onFail = {
                    continuation.resume(false)
                    LoggerLib.e("同步失败 SYNC_GS_DATA $it")
                },
            )
        }

    /**
     * Requests readings from the last 48 hours. 48 * 60 * 60 * 1000 = 172,800,000 ms, which fits
     * in an Int before being subtracted from the Long clock. With now = 1,000,000,000,000,
     * beginTime is 999,827,200,000. The response is checked only for emptiness, and nothing is
     * stored here.
     */
    internal suspend fun sync48hGlucoseInfo(
        needExcludeDeviceId: Long?
    ) =
        suspendCoroutine<Boolean> { continuation ->
            val currentTimeMillis = System.currentTimeMillis()
            HttpManager.getHttp<List<UploadGlucoseRequest>>(
                url = "/cgm/glucose/sync/query",
                params = if (needExcludeDeviceId != null) {
                    mapOf(
                        "excludeDeviceId" to "$needExcludeDeviceId",
                        "beginTime" to "${currentTimeMillis - 48 * 60 * 60 * 1000}",
                        "endTime" to "${currentTimeMillis}",
                    )
                } else {
                    mapOf(
                        "beginTime" to "${currentTimeMillis - 48 * 60 * 60 * 1000}",
                        "endTime" to "${currentTimeMillis}",
                    )
                },
                onSuccess = {
                    lifecycleScope.launch {
                        if (it.data.isNullOrEmpty()) {
                            LoggerLib.e("SYNC_48H_GS_DATA return empty fail.")
                            continuation.resume(false)
                            return@launch
                        }
                        LoggerLib.e("SYNC_48H_GS_DATA success")
                        // True means at least one reading came back; the readings themselves are
                        // not used.
                        continuation.resume(true)
                    }
                },
                onFail = {
                    continuation.resume(false)
                    LoggerLib.e("同步失败 SYNC_48H_GS_DATA $it")
                },
            )
        }

    /**
     * With the default count of 5, the path becomes "/cgm/device/last/5". Only a null data field
     * counts as failure, so an empty list still resumes true. This method does not keep the
     * returned devices.
     */
    private suspend fun syncSensorListInfo(count: Int = 5) =
        suspendCoroutine<Boolean> { continuation ->
            HttpManager.getHttp<List<SensorListResponse.DeviceDTO>>(
                url = "/cgm/device/last/%s".let { String.format(it, "" + count) },
                onSuccess = {
                    if (it.data == null) {
                        LoggerLib.e("同步失败 SENSOR_QUERY_ALL_URL return null fail.")
                        continuation.resume(false)
                    } else {
                        LoggerLib.e("SENSOR_QUERY_ALL_URL success ")
                        continuation.resume(true)
                    }
                },
                onFail = {
                    continuation.resume(false)
                    LoggerLib.e("同步失败 SENSOR_QUERY_ALL_URL $it")
                },
            )
        }

    /**
     * The path is formatted from deviceId; for example, 7 gives "/cgm/device/stack/7". A null,
     * empty or whitespace-only body resumes false. Any other string resumes true, and the string
     * is not kept.
     */
    internal suspend fun syncStackForC(
        deviceId: Long,
    ) = suspendCoroutine<Boolean> { continuation ->
        HttpManager.getHttp<String>(
            url = "/cgm/device/stack/%s".let { String.format(it, "" + deviceId) },
            onSuccess = { result ->
                lifecycleScope.launch {
                    if (result.data.isNullOrBlank()) {
                        LoggerLib.e("$deviceId - /cgm/device/stack/%s return empty.")
                        continuation.resume(false)
                        return@launch
                    }
                    LoggerLib.e("$deviceId - /cgm/device/stack/%s success")
                    continuation.resume(true)
                }
            },
            onFail = {
                continuation.resume(false)
                LoggerLib.e("同步失败 /cgm/device/stack/%s $deviceId $it")
            },
        )
    }

    /**
     * Sends one PUT whose body copies subCategory, bizType, title and content from the
     * SENSOR_DISCONNECT_REMINDER entry, which apply makes the receiver. The method resumes with
     * whether the request succeeded.
     */
    private suspend fun testDisconnectMessageUpload() =
        suspendCoroutine<Boolean> { continuation ->
            EnumMessageCenterBizType.SENSOR_DISCONNECT_REMINDER.apply {
                HttpManager.putBody<PutNoticeMessageRequest?>(
                    url = "notification/message",
                    params = PutNoticeMessageRequest(
                        subCategory = this.subCategory,
                        bizType = this.bizType,
                        title = this.title,
                        content = this.content,
                    ),
                    onSuccess = {
                        LoggerLib.e("PUT_NOTICE_MESSAGE  --> 上传成功")
                        continuation.resume(true)
                    },
                    onFail = {
                        LoggerLib.e("PUT_NOTICE_MESSAGE  --> 上传失败 ${it}")
                        continuation.resume(false)
                    },
                )
            }
        }

    /**
     * Reads the first page of at most ten notification messages, filtered to subcategory SYSTEM
     * and the disconnect reminder's bizType. The response is only logged, and the Boolean
     * separates success from failure.
     */
    private suspend fun testQueryDisconnectMessageUpload() =
        suspendCoroutine<Boolean> { continuation ->
            HttpManager.getHttp<Any?>(
                url = "notification/message",
                params = mapOf(
                    "pageSize" to "10",
                    "pageNum" to "1",
                    "subcategory" to "SYSTEM",
                    "bizType" to "${EnumMessageCenterBizType.SENSOR_DISCONNECT_REMINDER.bizType}",
                ),
                onSuccess = {
                    LoggerLib.e("QUERY_NOTICE_MESSAGE  --> ${it} - 查询成功")
                    continuation.resume(true)
                },
                onFail = {
                    LoggerLib.e("QUERY_NOTICE_MESSAGE  --> ${it} - 查询失败")
                    continuation.resume(false)
                },
            )
        }

    /**
     * Inner, so getItemCount can read the activity's list. The activity itself is passed as the
     * FragmentActivity that hosts the pages.
     */
    inner class HomeViewPagerAdapter : FragmentStateAdapter(this@HomeActivity) {
        /**
         * The list holds three fragments, so positions run from 0 to 2, and position 2 falls to
         * the else branch below.
         */
        override fun getItemCount() = homeFragmentDataList.size

        /**
         * Builds a new instance for each position, in the order of homeFragmentDataList.
         */
        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> MonitorFragment2.newInstance()
            1 -> AnalysisFragment.newInstance()
            else -> MeFragment.newInstance()
        }
    }
}
