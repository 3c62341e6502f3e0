/*
 * Logs that the permissions rationale screen opened and the intent action that launched it, then
 * closes itself without showing any UI.
 */
package com.torrovik.cgm.sejoycgm.vvm.third

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dallelor.tools.base.util.LoggerLib

class HealthConnectPermissionsRationaleActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "HCPermRationale" // 给个标识，方便看 Logcat
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoggerLib.d("$TAG: 权限说明 Activity 已打开")
        LoggerLib.d("$TAG: Intent Action: ${intent?.action}") // 可以看看它是怎么被启动的
        // Finishing inside onCreate keeps the activity from ever becoming visible.
        finish()
    }
}
