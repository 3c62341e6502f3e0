/*
 * Hosts a web view in a full-size FrameLayout, loads the URL passed in the "PARAM_URL" argument,
 * and forwards the web view's page callbacks to an optional IOpenWebViewConfig listener set
 * through setWebViewConfig. It also handles HTML5 fullscreen. onShowCustomView moves the supplied
 * view into a black container on the window's decor root, hides the fragment's own view and
 * switches orientation to sensor. performHideCustomView reverses those steps. customView,
 * customViewCallback, fullscreenContainer and the saved orientation are shared by those paths,
 * onConfigurationChanged, back handling and onDestroyView. setUrl and loadJS only act between
 * onCreateView and onDestroyView, because webView is null outside that window.
 */
package com.torrovik.web

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

open class JSWebFragment : Fragment(), IWebViewConfig {
    
    /**
     * Created in onCreateView and nulled in onDestroyView, so every webView?. call outside that
     * span does nothing.
     */
    private var webView: CustomWebView? = null
    private val TAG = "JSWebFragment"
    /**
     * Null means forwarded callbacks are dropped and interceptUrl answers false.
     */
    private var webViewConfig: IOpenWebViewConfig? = null
    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    private var fullscreenContainer: FrameLayout? = null
    /**
     * Holds the activity's requested orientation from before fullscreen; orientationSaved, not
     * this value, decides whether a restore is still pending.
     */
    private var savedOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    private var orientationSaved: Boolean = false
    /**
     * Set in onConfigurationChanged and cleared 200 ms later; while true, onHideCustomView returns
     * without leaving fullscreen.
     */
    private var isConfigurationChanging: Boolean = false // 标记配置是否变化中

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return FrameLayout(inflater.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )

            // 创建 WebView
            webView = CustomWebView(inflater.context).apply {
                // Hands this fragment, as its IWebViewConfig, to the web view.
                webViewConfig = this@JSWebFragment
            }

            // 将 WebView 添加到布局
            addView(webView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bundle = arguments

        // Without the key, or with a null value, nothing is loaded and the page stays blank.
        if (bundle != null && bundle.containsKey("PARAM_URL")) {

            val url = bundle.getString("PARAM_URL")

            Log.e(TAG, "加载的 URL： $url")


            url?.let {

                setUrl(it)

            }
        }
    }

    fun setUrl(url : String) {

        // For example, setUrl("") returns here and the current page stays.
        if (TextUtils.isEmpty(url)) return

        Log.e(TAG, "加载的 URL： $url, ${webView == null}")

        webView?.loadUrl(url)
    }

    fun loadJS(js: String) {

        // Posted to the main looper so callers on any thread can use it; webView is read when the
        // post runs, so a script queued after onDestroyView is dropped.
        Handler(Looper.getMainLooper()).post { webView?.evaluateJavascript(js, null) }
    }


    //IWebViewConfig
    override fun onReceivedTitle(title: String?) {
        Log.e(TAG, "onReceivedTitle : $title")

        webViewConfig?.onOpenReceivedTitle(title)
    }

    override fun onProgressChanged(newProgress: Int) {
        webViewConfig?.onOpenProgressChanged(newProgress)
    }

    override fun onPageStarted(view: WebView?, url: String?) {
        webViewConfig?.onOpenPageStarted(view, url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        webViewConfig?.onOpenPageFinished(view, url)
    }

    override fun interceptUrl(view: WebView?, url: String?): Boolean {
        // Comparing with true turns a missing listener or null answer into false, meaning the URL
        // is not intercepted.
        return webViewConfig?.onOpenInterceptUrl(view, url) == true
    }

    override fun bridgeData(name: String, data: String?) {
        webViewConfig?.dispatchBridgeData(name, data)
    }

    override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        Log.d(TAG, "onShowCustomView: 显示全屏视图")

        // A second show request while already fullscreen only exits fullscreen; the new view is
        // not shown.
        if (customView != null) {
            onHideCustomView()
            return
        }

        if (view == null) return

        customView = view
        customViewCallback = callback

        val activity = activity ?: return

        // 获取根视图
        val rootView = activity.window?.decorView?.rootView as? ViewGroup ?: return

        // 保存当前屏幕方向
        savedOrientation = activity.requestedOrientation
        // Makes performHideCustomView or onDestroyView restore the orientation, whichever runs
        // first.
        orientationSaved = true

        // 设置为被物理方向控制
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

        Log.d(TAG, "onShowCustomView: 保存屏幕方向 $savedOrientation，设置为自动旋转")

        // 从当前父视图中移除自定义视图
        (view.parent as? ViewGroup)?.removeView(view)

        // 创建全屏容器
        fullscreenContainer = FrameLayout(activity).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // Fills the area around a video that does not match the screen's aspect ratio.
            setBackgroundColor(Color.BLACK)
        }

        // 将自定义视图添加到全屏容器
        fullscreenContainer?.addView(view, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))

        // 将全屏容器添加到根视图
        rootView.addView(fullscreenContainer)

        // 隐藏 Fragment 视图
        this.view?.visibility = View.GONE
    }

    override fun onHideCustomView() {
        Log.d(TAG, "onHideCustomView: 隐藏全屏视图，配置变化中: $isConfigurationChanging")

        // 如果正在进行配置变化，暂时忽略退出全屏请求
        if (isConfigurationChanging) {
            Log.d(TAG, "onHideCustomView: 配置变化中，忽略退出全屏请求，保持全屏状态")
            return
        }

        performHideCustomView()
    }

    /**
     * Detaches the view and container, shows the fragment view, restores orientation, then calls
     * onCustomViewHidden before clearing state, so customView == null afterwards tells back
     * handling and onDestroyView that fullscreen is over.
     */
    private fun performHideCustomView() {

        // 从全屏容器中移除自定义视图
        customView?.let { view ->
            fullscreenContainer?.removeView(view)
        }

        // 从根视图中移除全屏容器
        fullscreenContainer?.let { container ->
            val decorView = container.parent as? ViewGroup
            // The parent is the decor root the container was added to in onShowCustomView or
            // onConfigurationChanged.
            decorView?.let { root ->
                root.removeView(container)
            }
        }

        // 显示 Fragment 视图
        view?.visibility = View.VISIBLE

        // 恢复屏幕方向
        activity?.let { act ->
            if (orientationSaved) {
                act.requestedOrientation = savedOrientation
                Log.d(TAG, "performHideCustomView: 恢复屏幕方向 $savedOrientation")
                // Clearing the flag means the restore in onDestroyView runs only if this
                // one did not.
                orientationSaved = false
            }
        }

        // 通知 WebView 隐藏自定义视图
        customViewCallback?.onCustomViewHidden()

        // 清理状态
        customView = null
        customViewCallback = null
        fullscreenContainer = null
    }

    fun setWebViewConfig(webViewConfig: IOpenWebViewConfig?) {

        this.webViewConfig = webViewConfig
    }

    override fun onResume() {

        super.onResume()

        // Mirrors the fragment's resume onto the web view; onPause below does the same for
        // pausing.
        webView?.onResume()
    }

    override fun onPause() {

        super.onPause()

        webView?.onPause()
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {

        super.onConfigurationChanged(newConfig)

        Log.d(TAG, "onConfigurationChanged: 屏幕方向变化，当前全屏状态: ${customView != null}")

        // 设置配置变化标志
        isConfigurationChanging = true

        // 如果当前处于全屏状态，重新调整全屏容器大小
        if (customView != null && fullscreenContainer != null) {
            val activity = activity ?: return
            val rootView = activity.window?.decorView?.rootView as? ViewGroup ?: return

            // 确保全屏容器还在正确的位置
            val currentParent = fullscreenContainer?.parent as? ViewGroup
            // Re-adds the container if it has been detached from the decor root or moved, for
            // example when its parent is null.
            if (currentParent != rootView) {
                Log.d(TAG, "onConfigurationChanged: 全屏容器被移除，重新添加到根视图")
                currentParent?.removeView(fullscreenContainer)
                rootView.addView(fullscreenContainer)
            }

            // 重新设置全屏容器和自定义视图的布局参数
            fullscreenContainer?.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )

            customView?.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )

            // 强制重新布局
            fullscreenContainer?.requestLayout()
            customView?.requestLayout()

            // 确保 Fragment 视图保持隐藏
            view?.visibility = View.GONE

            Log.d(TAG, "onConfigurationChanged: 全屏状态保持，重新布局完成")
        }

        // 延迟重置配置变化标志
        Handler(Looper.getMainLooper()).postDelayed({
            // For 200 ms after a rotation, hide requests are ignored, so an exit the web view
            // reports during the rotation keeps fullscreen.
            isConfigurationChanging = false
            Log.d(TAG, "onConfigurationChanged: 配置变化完成")
        }, 200) // 延迟200ms
    }

    override fun onDestroyView() {
        // 确保清理全屏视图
        if (customView != null) {
            // This goes through the isConfigurationChanging check, so within 200 ms of a rotation
            // the container is not removed here.
            onHideCustomView()
        }

        // 确保恢复屏幕方向
        activity?.let { act ->
            if (orientationSaved) {
                act.requestedOrientation = savedOrientation
                orientationSaved = false
            }
        }

        // Destroyed before nulling so later setUrl and loadJS calls become no-ops, not calls on a
        // destroyed view.
        webView?.destroy()
        webView = null

        super.onDestroyView()
    }

    /**
     * Returns true when the press is consumed; in fullscreen that is always true, even if the
     * configuration window makes the hide a no-op.
     */
    fun onBackPressedInterception(): Boolean {

        // 如果当前处于全屏状态，优先退出全屏
        if (customView != null) {
            onHideCustomView()
            return true // 返回 true 表示按键被拦截
        }

        // 非全屏状态下，将拦截交给 WebView
        return webView?.onBackPressedInterception() == true
    }
}
