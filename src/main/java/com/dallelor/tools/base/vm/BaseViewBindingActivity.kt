/*
 * Base activity that creates its ViewBinding and ViewModel through ViewModelCreateUtils and runs a
 * fixed startup order. That order is binding, content view, edge-to-edge setup, a runtime check,
 * result-launcher registration, initObserver, and then the subclass hooks initView and loadData.
 * System-bar and IME insets become padding on the root or content view; open hooks let subclasses
 * choose the status bar style, the edge-to-edge sides and IME resizing. It also applies the
 * language context and the app's optional font-scale reset. It can also clear focus and hide the
 * keyboard on taps outside the focused view.
 */
package com.dallelor.tools.base.vm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding

import com.dallelor.tools.base.manager.AppRestoreManager
import com.dallelor.tools.base.manager.LanguageManager

abstract class BaseViewBindingActivity<RealViewBinding : ViewBinding, RealViewModel : AbstractBaseViewModel> : AppCompatActivity() {
    lateinit var binding: RealViewBinding
        protected set

    var viewModel: RealViewModel? = null
        protected set

    private var statusBarHeight: Int? = null
    private var navigationBarHeight: Int? = null
    private var imeInsetsBottom: Int = 0

    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    private var onActivityResult: ((Intent?) -> Unit) = {}

    protected var TAG: String = this.javaClass.simpleName

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(LanguageManager.updateLanguage(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is built before super.onCreate and setContentView, which needs its root.
        binding = ViewModelCreateUtils.createActivityBinding<RealViewBinding>(this, this.layoutInflater) as RealViewBinding
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        configImmersiveEffect()
        // When this check returns true, onCreate stops here: the result launcher is never
        // registered, viewModel stays null, and initView and loadData are skipped.
        if (AppRestoreManager.INSTANCE.checkRuntimeEnv()) return
        // Registered during onCreate, as the Activity Result API requires before the activity
        // starts. There is one shared callback slot: only RESULT_OK reaches it, and each
        // launchIntentForResult replaces the previous callback.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                onActivityResult.invoke(result.data)
            }
        }
        // initObserver is the activity's own hook; the apply block makes it run only when a view
        // model was created.
        viewModel = ViewModelCreateUtils.createViewModel(this) as? RealViewModel
        viewModel?.apply {
            initObserver()
        }
        initView(savedInstanceState)
        loadData(savedInstanceState)
    }

    /**
     * Applies the application's opt-in fontScale reset on every resource request, but only once
     * AbstractBaseApp.instance is set.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        AbstractBaseApp.instance?.apply {
            if (resetFontScale() && res.configuration.fontScale != 1f) {
                val config = res.configuration
                config.fontScale = 1f
                res.updateConfiguration(config, res.displayMetrics)
            }
        }
        return res
    }

    private fun configImmersiveEffect() {
        // The default style has color 0 and isLightIcon false, which selects the light bar style;
        // isLightIcon true picks the dark style, so icons are drawn light.
        val statusBarStyle = configStatusBarStyle()
        if (statusBarStyle != null) {
            if (statusBarStyle.isLightIcon) {
                enableEdgeToEdge(
                    statusBarStyle = SystemBarStyle.dark(statusBarStyle.color)
                )
            } else {
                enableEdgeToEdge(
                    statusBarStyle = SystemBarStyle.light(statusBarStyle.color, statusBarStyle.color)
                )
            }
        } else {
            enableEdgeToEdge()
        }
        // The original paddings are captured once, outside the listener, so each inset dispatch
        // sets padding from the same base instead of stacking.
        val left = binding.root.paddingLeft
        val top = binding.root.paddingTop
        val right = binding.root.paddingRight
        val bottom = binding.root.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(android.R.id.content)!!) { view, insets ->
            val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            statusBarHeight = systemBarInsets.top
            statusBarHeightChange(systemBarInsets.top)
            navigationBarHeight = systemBarInsets.bottom
            navigationBarHeightChange(systemBarInsets.bottom)
            imeInsetsBottom = imeInsets.bottom
            imeHeightChange(imeInsets.bottom)
            // When edgeToEdge returns a pair, padding goes on the binding root. A true first value
            // keeps the original top padding so content sits under the status bar, and false uses
            // the inset alone; the second value does the same for the bottom. When it returns
            // null, insets are added to the original paddings on the content view. Example: top
            // padding 8 with a 24 px status bar gives 32 when null, 24 for Pair(false, …) and 8
            // for Pair(true, …).
            edgeToEdge()?.let {
                binding.root.setPadding(left + systemBarInsets.left, if (it.first) top else systemBarInsets.top, right + systemBarInsets.right, (if (it.second) bottom else systemBarInsets.bottom) + if (enableImeAdjustResize()) imeInsets.bottom else 0)
            } ?: view.setPadding(left + systemBarInsets.left, top + systemBarInsets.top, right + systemBarInsets.right, bottom + systemBarInsets.bottom + if (enableImeAdjustResize()) imeInsets.bottom else 0)
            // Returned unchanged, so these insets are not consumed here.
            insets
        }
    }

    /**
     * isLightIcon is inverted into the appearance flags, so light icons mean a non-light
     * appearance; this applies to both the status and navigation bars.
     */
    fun configStatusBarStyle(color: Int, isLightIcon: Boolean) {
        window.statusBarColor = color
        WindowCompat.getInsetsController(window, findViewById<View>(android.R.id.content)!!).apply {
            isAppearanceLightStatusBars = !isLightIcon
            isAppearanceLightNavigationBars = !isLightIcon
        }
    }

    protected open fun configStatusBarStyle(): StatusBarStyle? {
        return StatusBarStyle()
    }

    protected open fun edgeToEdge(): Pair<Boolean, Boolean>? = null

    protected open fun enableAutoClearFocusOnTouchOutside() = false

    protected open fun enableImeAdjustResize() = false

    /**
     * Opens the home screen with a MAIN/HOME intent rather than finishing this activity.
     */
    protected open fun onBackLauncher() {
        startActivity(Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_HOME)
        })
    }

    protected open fun navigationBarHeightChange(navigationBarHeight: Int) {}

    protected open fun statusBarHeightChange(statusBarHeight: Int) {}

    protected open fun imeHeightChange(imeHeight: Int) {}

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun loadData(savedInstanceState: Bundle?)

    abstract fun initObserver()

    /**
     * Needs the launcher that onCreate registers only after the runtime check passes; a second
     * call before a result arrives replaces the pending callback.
     */
    open fun launchIntentForResult(intent: Intent, callBack: (Intent?) -> Unit) {
        onActivityResult = callBack
        activityResultLauncher.launch(intent)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Acts only on ACTION_DOWN, comparing the focused view's on-screen rectangle with raw
        // screen coordinates; a press outside it clears focus and hides the keyboard. The event is
        // always passed on to super.
        if (enableAutoClearFocusOnTouchOutside() && ev?.action == MotionEvent.ACTION_DOWN) {
            currentFocus?.let {
                val rect = Rect()
                it.getGlobalVisibleRect(rect)
                if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    it.clearFocus()
                    hideKeyboard()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Uses the focused view's window token, falling back to the decor view when nothing has focus.
     */
    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        (currentFocus ?: window?.decorView)?.let { view ->
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Defaults to color 0 with dark icons.
     */
    class StatusBarStyle {
        var color: Int = 0
        var isLightIcon: Boolean = false
    }
}
