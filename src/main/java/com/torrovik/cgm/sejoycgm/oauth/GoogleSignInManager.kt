/*
 * Signs the user in with a Google ID token through the Credential Manager, and clears that
 * credential state on sign-out. One lazily created instance holds a CredentialManager built from
 * the application context. Both operations need an Activity that is also a LifecycleOwner and run
 * as coroutines in its lifecycleScope. Every outcome comes back through the caller's callbacks,
 * and each failure kind is mapped to either the cancel or the error callback.
 */
package com.torrovik.cgm.sejoycgm.oauth

import android.app.Activity
import android.util.Log
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dallelor.tools.base.util.AppUtilLib
import com.dallelor.tools.base.util.LoggerLib
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import kotlinx.coroutines.launch

class GoogleSignInManager private constructor() {

    companion object {
        private const val TAG = "GoogleSignInManager"
        const val WEB_CLIENT_ID = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"
        /**
         * The JvmName lets Java call the lazy singleton as instance(), and getInstance() returns
         * the same object.
         */
        @get:JvmName("instance")
        val instance: GoogleSignInManager by lazy { GoogleSignInManager() }
        fun getInstance(): GoogleSignInManager = instance
    }

    private val credentialManager: CredentialManager by lazy {
        CredentialManager.create(AppUtilLib.app)
    }

    private val serverClientId get() = WEB_CLIENT_ID

    /**
     * 执行 Google 登录
     */
    fun signIn(
        activity: Activity,
        onSuccess: (idToken: String, displayName: String, userId: String, profilePhotoUrl: String) -> Unit,
        onCancel: () -> Unit,
        onError: (String) -> Unit,
    ) {
        // The request below runs in a lifecycleScope, so a plain Activity gets an immediate error
        // and nothing is requested.
        val lifecycleOwner = activity as? LifecycleOwner
        if (lifecycleOwner == null) {
            onError("Activity 必须实现 LifecycleOwner 接口")
            return
        }

        // Because this runs in lifecycleScope, the request is cancelled if the Activity is
        // destroyed first, and the callbacks run on the main thread.
        lifecycleOwner.lifecycleScope.launch {
            try {
                // This offers every Google account on the device, not only ones already authorized
                // for this app. It also allows automatic selection when a single account matches,
                // and asks for a token issued for the server client id.
                val googleIdOption = GetGoogleIdOption.Builder()
                    .setFilterByAuthorizedAccounts(false)
                    .setServerClientId(serverClientId)
                    .setAutoSelectEnabled(true)
                    .build()

                val request = GetCredentialRequest.Builder()
                    .addCredentialOption(googleIdOption)
                    .build()

                val result = credentialManager.getCredential(
                    context = activity,
                    request = request
                )

                val credential = result.credential

                // Only a Google ID token credential is accepted. A missing display name or photo
                // becomes an empty string, so onSuccess always receives four non-null strings.
                if (credential is CustomCredential &&
                    credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                    try {
                        val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                        LoggerLib.d("登录成功: ${googleIdTokenCredential.displayName ?: ""}")
                        onSuccess(
                            googleIdTokenCredential.idToken,
                            googleIdTokenCredential.displayName ?: "",
                            googleIdTokenCredential.id,
                            googleIdTokenCredential.profilePictureUri?.toString() ?: ""
                        )
                    } catch (e: Exception) {
                        LoggerLib.e("解析凭证数据失败 : $e")
                        onError(e.message.toString())
                    }
                } else {
                    LoggerLib.e("未知的凭证类型: ${credential.type}")
                    onError("获取到了不支持的凭证类型")
                }

            } catch (e: GetCredentialCancellationException) {
                LoggerLib.e("用户取消了登录")
                onCancel()
            } catch (e: NoCredentialException) {
                LoggerLib.e("没有可用的凭证: ${e.message}")
                onError("请先在设备上添加 Google 账户，或允许应用访问账户")
            } catch (e: GetCredentialException) {
                Log.e(TAG, "获取凭证失败", e)
                onError("登录失败: ${e.message}")
            } catch (e: Exception) {
                LoggerLib.e("登录过程发生未知错误 $e" )
                onError("登录异常: ${e.message}")
            }
        }
    }

    /** 退出登录（清除凭证状态） */
    fun signOut(activity: Activity, onComplete: () -> Unit) {
        // Without a lifecycle owner, no state is cleared, but onComplete still runs so the caller
        // can continue.
        val lifecycleOwner = activity as? LifecycleOwner
        if (lifecycleOwner == null) {
            onComplete()
            return
        }
        lifecycleOwner.lifecycleScope.launch {
            // A failure here is only logged, and the finally block calls onComplete whether
            // clearing succeeded or not.
            try {
                credentialManager.clearCredentialState(ClearCredentialStateRequest())
                LoggerLib.d("登出完成 (状态已清除)")
            } catch (e: Exception) {
                LoggerLib.e("登出清除状态失败 $e")
            } finally {
                onComplete()
            }
        }
    }
}
