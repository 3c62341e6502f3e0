/*
 * Hosts a WebFragment in the activity's frame layout and serves as that fragment's
 * IOpenWebViewConfig. The page URL travels from start() in the PARAM_URL extra into the fragment's
 * arguments. Title updates set the title bar, and back presses go to the fragment first. The other
 * callbacks are left empty.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.webkit.WebView
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.util.LoggerLib
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.base.BaseViewModel
import com.torrovik.cgm.sejoycgm.databinding.ActivityWebBinding
import com.torrovik.cgm.sejoycgm.vvm.fragment.WebFragment
import com.torrovik.web.IOpenWebViewConfig
import kotlin.jvm.JvmStatic

/**
 * H5 Web容器
 */
class WebActivity: BaseActivity<ActivityWebBinding, BaseViewModel>(), IOpenWebViewConfig {

    companion object {
        @JvmStatic
        fun start(context: Context, url: String?) {
            // A null or empty URL starts nothing.
            url ?: return
            if (url.isEmpty()) return
            context.safeStartIntent(WebActivity::class.java) {
                putExtra("PARAM_URL", url)
            }
        }
    }

    /**
     * After recreation the fragment manager restores the previous WebFragment, which is reused and
     * only re-linked to this activity. A new fragment is created only when none is found, and it
     * gets all intent extras as arguments.
     */
    private val webFragment: WebFragment by lazy {
        (supportFragmentManager.findFragmentById(binding.frameLayout.id) as? WebFragment)
            ?.apply { setActivityWebViewConfig(this@WebActivity) }
            ?: WebFragment().apply {
                setActivityWebViewConfig(this@WebActivity)
                arguments = this@WebActivity.intent.extras
            }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A restored fragment is already added, and adding the same fragment instance twice makes
        // the transaction throw.
        if (webFragment.isAdded) return
        supportFragmentManager.beginTransaction()
            .add(binding.frameLayout.id, webFragment)
            .commit()
    }

    override fun initObserver() {

    }

    override fun loadData(savedInstanceState: Bundle?) {

    }

    override fun onOpenReceivedTitle(title: String?) {
        // A null title is logged as an empty string but is passed to the title bar as is.
        LoggerLib.d(title.orEmpty())
        binding.titleBar.setTitle(title)
    }

    override fun onOpenProgressChanged(newProgress: Int) {

    }

    override fun onOpenPageStarted(view: WebView?, url: String?) {

    }

    override fun onOpenPageFinished(view: WebView?, url: String?) {

    }

    override fun onOpenInterceptUrl(view: WebView?, url: String?): Boolean {
        return false
    }

    /**
     * 当容器收到 js 主动的通信时分发回调到这里
     */
    override fun dispatchBridgeData(name: String, data: String?) {

    }

    /**
     * Beyond the default handling, only the new orientation is logged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LoggerLib.d("WebActivity: 配置变化，屏幕方向: ${newConfig.orientation}")
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // True means the fragment consumed the press, so the activity's default back handling runs
        // only when it returns false.
        val webBackPressed = webFragment.onBackPressedInterception()
        if (webBackPressed) {
            return
        }
        super.onBackPressed()
    }

}
