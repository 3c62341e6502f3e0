/*
 * Shows a developer screen with device and build details, plus shortcuts to open a product-type
 * web page, preview a sample PDF and look up a user by account. initView wires the back button and
 * the three click items, then fills the device info text once; initObserver and loadData do
 * nothing. An account search starts in an input dialog and passes a non-blank check. It then goes
 * to an HTTP GET whose first result is shown in a notice dialog, or to a toast when no result
 * comes back.
 */
package com.torrovik.cgm.sejoycgm.vvm.develop

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.extend.toast
import com.dallelor.tools.base.manager.LanguageManager
import com.dallelor.tools.base.util.AppUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.base.BaseViewModel
import com.torrovik.cgm.sejoycgm.base.http.HttpManager
import com.torrovik.cgm.sejoycgm.const_.ConstPrivacy
import com.torrovik.cgm.sejoycgm.databinding.ActivityDevelopBinding
import com.torrovik.cgm.sejoycgm.dialog.DialogBuilder
import com.torrovik.cgm.sejoycgm.dialog.EditInfoDialog
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.model.SearchAccountResponse
import com.torrovik.cgm.sejoycgm.vvm.activity.PDFPreviewWebActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.WebActivity

class DevelopActivity : BaseActivity<ActivityDevelopBinding, BaseViewModel>() {

    /**
     * Fixed PDF address passed to the preview screen, so the preview can be opened without picking
     * a real report.
     */
    private val testPdfUrl =
        "https://reports.example/public/report/2026/1/3/1457143046889013248.pdf"

    override fun initView(savedInstanceState: Bundle?) {
        binding.titleBar.setBackClick { finish() }
        initDeviceInfo()
        binding.itemOpenProductTypeSelect.onAvoidFastClick {
            WebActivity.start(this, ConstPrivacy.PRODUCT_TYPE_SELECT())
        }
        binding.itemOpenPdfPreview.onAvoidFastClick {
            PDFPreviewWebActivity.start(this, testPdfUrl)
        }
        binding.itemSearchUserByAccount.onAvoidFastClick {
            // The dialog's second value is ignored, and a blank or whitespace-only account is
            // dropped so no request is sent.
            EditInfoDialog(this) { account, _ ->
                if (account.isNotBlank()) {
                    searchUser(account)
                }
            }.show()
        }
    }

    override fun initObserver() {
    }

    override fun loadData(savedInstanceState: Bundle?) {
    }

    @SuppressLint("SetTextI18n")
    private fun initDeviceInfo() {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val brand = Build.BRAND
        val device = Build.DEVICE
        val androidVersion = Build.VERSION.RELEASE
        val sdkInt = Build.VERSION.SDK_INT
        val cpuAbi = Build.SUPPORTED_ABIS.joinToString(", ")
        val versionName = AppUtilLib.getAppVersion()
        // Version code, build type and build number are fixed literals, not read from the
        // installed package, so they stay the same whatever build runs; only versionName comes
        // from AppUtilLib.
        val versionCode = 26020609
        val buildType = "debug"
        val buildNum = "001"
        // The local shadows the Activity's packageName property, but the right side still reads
        // the property, because a Kotlin local isn't in scope inside its own initializer.
        val packageName = packageName

        val romInfo = getRomInfo()

        // trimIndent strips the common leading indentation, so each labelled line starts at column
        // zero in the TextView.
        val deviceInfo = """
            [手机信息] $manufacturer $model ($brand, $device)
            [系统版本] Android $androidVersion (SDK $sdkInt)
            [CPU 架构] $cpuAbi
            [ROM 信息] $romInfo
            [APP 详情] $versionName ($versionCode) - $buildType - #$buildNum
            [应用包名] $packageName
        """.trimIndent()

        binding.tvDeviceInfoContent.text = deviceInfo
    }

    // Prefixes the build display string with the vendor ROM name guessed from the manufacturer.
    private fun getRomInfo(): String {
        // The checks run in order and the first matching substring wins, while an unlisted
        // manufacturer returns Build.DISPLAY unchanged; for example, "Xiaomi" lowercases to
        // "xiaomi" and yields "MIUI (<display>)".
        var info = Build.DISPLAY
        val manufacturer = Build.MANUFACTURER.lowercase()
        if (manufacturer.contains("xiaomi")) {
            info = "MIUI ($info)"
        } else if (manufacturer.contains("huawei")) {
            info = "EMUI/Harmony ($info)"
        } else if (manufacturer.contains("oppo")) {
            info = "ColorOS ($info)"
        } else if (manufacturer.contains("vivo")) {
            info = "OriginOS/Funtouch ($info)"
        } else if (manufacturer.contains("meizu")) {
            info = "Flyme ($info)"
        } else if (manufacturer.contains("samsung")) {
            info = "One UI ($info)"
        }
        return info
    }

    private fun searchUser(account: String) {
        // The account is sent as the only query parameter. In onSuccess only the first entry of
        // data.list is used, so a null data, a null list or an empty list all end in the not-found
        // toast.
        HttpManager.getHttp<SearchAccountResponse>(
            "ac/subject/user/account",
            mapOf("account" to account),
            onSuccess = {
                val accountInfo = it.data?.list?.firstOrNull()
                if (accountInfo != null) {
                    // Mode and language come from the logged-in user and the current app setting,
                    // not from the searched account.
                    val monitorStatus = if (RuntimeManager.instance.loginUserInfo.isMonitorMode) {
                        UiUtilLib.getString(R.string.string_monitoring_mode)
                    } else UiUtilLib.getString(R.string.string_follow_mode)
                    val languageStatus = LanguageManager.getLanguage(this@DevelopActivity)
                    // Only avatar has a "--" fallback for null; the other fields are inserted as
                    // they are.
                    val userInfo = """
                        头像: ${accountInfo.avatar ?: "--"}
                        昵称: ${accountInfo.nick}
                        账号: ${accountInfo.account}
                        UID: ${accountInfo.uid}
                        模式: $monitorStatus
                        语言: $languageStatus
                        SID: ${accountInfo.sid}
                        机构: ${accountInfo.uniqueName}
                    """.trimIndent()
                    // The button callback ignores its arguments and does nothing beyond the
                    // dialog's own handling.
                    DialogBuilder.noticeDialog(
                        this@DevelopActivity,
                        "用户信息",
                        userInfo
                    ) { _, _ -> }.show()
                } else {
                    toast("未搜索到对应用户")
                }
            }
        )
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Callers need only a Context to open this screen, and @JvmStatic lets Java call it as
            // DevelopActivity.start.
            context.safeStartIntent(DevelopActivity::class.java)
        }
    }
}
