/*
 * Base Application that attaches a language-adjusted base context and publishes itself as
 * instance. Only in the main process does it initialise the process-lifecycle and activity-stack
 * managers, followed by the subclass hook initMainProcess. Night mode is tracked in a lazily built
 * BaseAppParams, and changes from configuration updates are forwarded to observers registered
 * through registerIsDarkModelChange. Subclasses can opt into pinning fontScale to 1 through
 * resetFontScale.
 */
package com.dallelor.tools.base.vm

import android.app.Application
import android.content.Context
import android.content.res.Configuration

import androidx.lifecycle.LifecycleOwner

import com.dallelor.tools.base.manager.ActivityStackManager
import com.dallelor.tools.base.manager.AppProcessLifecycleManager
import com.dallelor.tools.base.manager.BaseAppParams
import com.dallelor.tools.base.manager.LanguageManager
import com.dallelor.tools.base.util.ProcessUtilLib

abstract class AbstractBaseApp : Application(), AppProcessLifecycleManager.Callback {
    companion object {
        var instance: AbstractBaseApp? = null
            private set
    }

    /**
     * Seeded from the night bits of uiMode on first access, not at construction.
     */
    private val params by lazy { BaseAppParams(resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) }

    override fun onCreate() {
        super.onCreate()
        resetFontScaleConfig()
        // instance is assigned after the font-scale reset and before the main-process setup below.
        instance = this
        if (ProcessUtilLib.isMainProcess(this)) {
            AppProcessLifecycleManager.INSTANCE.init(this)
            ActivityStackManager.INSTANCE.init(this, getHomeTagClassName())
            initMainProcess()
        }
    }

    override fun attachBaseContext(base: Context?) {
        // A null defaultLanguage is passed on as an empty string.
        super.attachBaseContext(LanguageManager.updateLanguage(base, defaultLanguage(base) ?: ""))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        resetFontScaleConfig()
        val isDarkMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        // Only a change against the tracked value is dispatched, so configuration updates that
        // leave night mode unchanged notify no one.
        if (isDarkMode != params.isDarkModel) {
            params.dispatch(isDarkMode)
        }
    }

    override fun onBackground() {}

    override fun onForeground() {}

    protected open fun initMainProcess() {}

    private fun resetFontScaleConfig() {
        // Runs only for subclasses returning true from resetFontScale; for example, a user font
        // scale of 1.3 is overwritten with 1 in the app resources.
        if (resetFontScale() && resources.configuration.fontScale != 1f) {
            val config = resources.configuration
            config.fontScale = 1f
            resources.updateConfiguration(config, resources.displayMetrics)
        }
    }

    open fun resetFontScale(): Boolean {
        return false
    }

    protected open fun getHomeTagClassName(): String = ""

    /**
     * Language handed to LanguageManager when the base context is attached.
     */
    open fun defaultLanguage(base: Context?): String? = null

    fun registerIsDarkModelChange(owner: LifecycleOwner, needDefaultCallBack: Boolean = false, callBack: (isDarkModel: Boolean) -> Unit) {
        params.register(owner, needDefaultCallBack, callBack)
    }

    internal fun isDarkModel(): Boolean = params.isDarkModel
}
