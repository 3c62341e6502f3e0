/*
 * Hosts a web page in a fragment and answers messages the page sends through the JS bridge. After
 * the view is created it registers itself for web view events and relays only title changes, to a
 * config the host activity sets. Each bridge message is logged. "connectingDevices" opens sensor
 * pairing, and "deviceType" replies by calling a page function named by the callbackId.
 */
package com.torrovik.cgm.sejoycgm.vvm.fragment

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import com.dallelor.tools.base.extend.toast
import com.dallelor.tools.base.util.GsonUtilLib
import com.dallelor.tools.base.util.LoggerLib
import com.torrovik.cgm.library.model.CGMSensorProductType
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.sejoycgm.utils.UsedSensorTypeUtils
import com.torrovik.cgm.sejoycgm.vvm.activity.ConnectSensorActivity
import com.torrovik.web.IOpenWebViewConfig
import com.torrovik.web.JSWebFragment
import org.json.JSONObject

class WebFragment : JSWebFragment(), IOpenWebViewConfig {

    /**
     * Set by the host activity; while it is null, received titles are dropped.
     */
    private var activityWebViewConfig: IOpenWebViewConfig? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers this fragment as the receiver of the onOpen callbacks below.
        setWebViewConfig(this)
    }

    fun setActivityWebViewConfig(webViewConfig: IOpenWebViewConfig?) {
        this.activityWebViewConfig = webViewConfig
    }

    override fun onOpenProgressChanged(newProgress: Int) {
    }

    override fun onOpenReceivedTitle(title: String?) {
        activityWebViewConfig?.onOpenReceivedTitle(title)
    }

    override fun onOpenPageStarted(
        view: WebView?,
        url: String?
    ) {
    }

    override fun onOpenPageFinished(view: WebView?, url: String?) {
    }

    override fun onOpenInterceptUrl(view: WebView?, url: String?): Boolean {
        // Returns false for every URL, so this fragment takes no part in navigation.
        return false
    }

    override fun dispatchBridgeData(name: String, data: String?) {
        Log2FileUtil.getInstance().writeLog("web 交互: $name >>> $data")
        when (name) {
            "viewGuidance" -> {
            }

            "connectingDevices" -> {
                //跳转至配对页面
                val request = GsonUtilLib.toMap(data)
                // A missing deviceType becomes an empty string, which still goes to the product
                // type lookup.
                val deviceType = request["deviceType"]?.toString() ?: ""
                val sensorProductType = CGMSensorProductType.getSensorProductType(deviceType)
                // A null product type means the model is unsupported, so the user gets a toast and
                // pairing does not start.
                if (sensorProductType == null) {
                    toast("当前型号暂不支持！")
                    return
                }
                ConnectSensorActivity.start(requireActivity(), sensorProductType)
            }
            "deviceType" -> {
                //判断设备类型是否已被使用
                val request = GsonUtilLib.toMap(data)
                val deviceType = request["deviceType"]?.toString() ?: ""
                val callbackId = request["callbackId"]?.toString() ?: ""
                val isUsed = UsedSensorTypeUtils.isDeviceTypeUsed(deviceType)

                LoggerLib.e("设备类型: $deviceType, 是否已使用: $isUsed, 回调ID: $callbackId")
                Log2FileUtil.getInstance().writeLog("设备类型: $deviceType, 是否已使用: $isUsed")

                // For example, with isUsed true and callbackId "cb1", the script becomes
                // window["cb1"]({"isUsed":"1"}); JSONObject.quote keeps the id a quoted string
                // literal.
                val response: Map<String, String> = mapOf(
                    "isUsed" to if (isUsed) "1" else "0"
                )
                val responseData = GsonUtilLib.toJson(response)

                // 构造调用js的字符串
                val jsCall = "window[${JSONObject.quote(callbackId)}](${responseData});"

                // 调用loadJS方法
                loadJS(jsCall)
            }
        }
    }
}
