/*
 * Runs the account screens' server calls: registration, password reset, verification codes, login
 * and logout, account removal, profile and health updates, user preferences, glucose target range,
 * third-party web-authn binding and dictionary values. Public methods send a request through
 * HttpManager and report the result by setting or posting one of the ld LiveData fields, which the
 * UI observes. Several of them also show and dismiss the CommonViewModel loading dialog. The
 * suspend helpers wrap callback-style requests in suspendCoroutine, so getLaunchInfo and
 * postUserConfig can start them together with async and wait for all of them. SPManager is the
 * shared state: login paths write the token there, and the startup helpers read it to skip
 * requests when it is empty.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.jpush.android.api.JPushInterface
import com.dallelor.tools.base.util.AndroidIDUtilLib
import com.dallelor.tools.base.util.AppUtilLib
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.sejoycgm.base.CommonViewModel
import com.torrovik.cgm.sejoycgm.base.http.HttpManager
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.DictTypeInfo
import com.torrovik.cgm.sejoycgm.model.HealthRecordRequest
import com.torrovik.cgm.sejoycgm.model.PersonalBaseModel
import com.torrovik.cgm.sejoycgm.model.PersonalInformationModel
import com.torrovik.cgm.sejoycgm.model.PersonalInformationRequest
import com.torrovik.cgm.sejoycgm.model.ThirdAuth
import com.torrovik.cgm.sejoycgm.model.ThirdPlatform
import com.torrovik.cgm.sejoycgm.model.UserConfigResponse
import com.torrovik.cgm.sejoycgm.model.WebAuthBindRequest
import com.torrovik.cgm.sejoycgm.model.WebAuthVerifyRequest
import com.torrovik.cgm.sejoycgm.model.WebAuthVerifyResponse
import com.torrovik.cgm.sejoycgm.widget.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AccountViewModel : CommonViewModel() {

    /**
     * Each result LiveData is created on first access. Most are set only on a successful response,
     * so an observer gets nothing when a request fails, except where a method below says
     * otherwise.
     */
    val ldRegister: MutableLiveData<Any> by lazy { MutableLiveData() }
    val ldReset: MutableLiveData<Any> by lazy { MutableLiveData() }
    val ldGetVerificationCode: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val ldLogin: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val ldLogout: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val ldUpdatePersonalInfo: MutableLiveData<Any> by lazy { MutableLiveData() }
    val ldUpdateHealthRecord: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val ldGetPersonalInfo: MutableLiveData<PersonalInformationModel> by lazy { MutableLiveData() }
    val ldGetStartParams: MutableLiveData<PersonalBaseModel> by lazy { MutableLiveData() }
    val ldCancellationAccount: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val ldSaveUserConfig: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val ldSaveGlucoseRange: MutableLiveData<Pair<Int, Int>> by lazy { MutableLiveData() }
    val ldAuthVerify: MutableLiveData<Triple<WebAuthVerifyResponse, String, ThirdPlatform>> by lazy { MutableLiveData() }
    val ldThirdBind: MutableLiveData<Pair<ThirdPlatform, Boolean>> by lazy { MutableLiveData() }
    val ldThirdPlatformStatus: MutableLiveData<List<ThirdAuth>> by lazy { MutableLiveData() }
    val ldThirdUnBind: MutableLiveData<ThirdPlatform> by lazy { MutableLiveData() }
    val ldDictValue: MutableLiveData<List<DictTypeInfo>> by lazy { MutableLiveData() }

    /**
     * 注册
     *
     * @param account
     * @param password
     * @param verificationCode
     */
    fun registerAccount(account: String, password: String, verificationCode: String) {
        // Only a body of exactly true sets ldRegister. A false or null body leaves it untouched,
        // so the screen gets no signal at all.
        HttpManager.postBody<Boolean>("ac/subject", params = mapOf("account" to account, "password" to password, "verificationCode" to verificationCode), onSuccess = {
                if (it.data == true) {
                    ldRegister.value = true
                }
            })
    }

    /**
     * 重置密码
     *
     * @param account
     * @param password
     * @param verificationCode
     */
    fun resetPassword(account: String, password: String, verificationCode: String, captchaCode: String = "") {
        // Same pattern as registration: ldReset fires only when the server body is true. Only the
        // three map entries go into the request body.
        HttpManager.putBody<Boolean>("ac/subject/reset-password", mapOf("account" to account, "password" to password, "verificationCode" to verificationCode), onSuccess = {
                if (it.data == true) {
                    ldReset.value = true
                }
            })
    }

    /**
     * 获取验证码
     *
     * @param account
     */
    fun getVerificationCode(account: String, scene: Int) {
        // The scene is sent as a string, for example 2 becomes "2". Any successful response sets
        // true whatever its body holds, because the body type is Any?.
        HttpManager.postBody<Any?>("ac/base/email-verification", mapOf("account" to account, "scene" to scene.toString()), onSuccess = {
                ldGetVerificationCode.value = true
            })
    }

    /**
     * 登录
     *
     * @param account
     * @param password
     */
    fun login(account: String, password: String) {
        // The dialog is dismissed on failure and on an empty or null token. When a non-empty token
        // arrives, this method does not dismiss it and only sets ldLogin.
        showLoading(LoadingDialog.STATE.LOADING)
        HttpManager.postBody<String>("ac/st/login", params = mapOf("account" to account, "password" to password, "uniqueNative" to AndroidIDUtilLib.getValue()), onSuccess = {
                if (it.data.isNullOrEmpty().not()) {
                    // The token is stored before ldLogin fires, so getPersonalBaseInfo,
                    // getUserConfig and getUserGlucoseRange see a non-empty token and no longer
                    // skip their requests.
                    SPManager.token = it.data as String
                    ldLogin.value = true
                } else {
                    dismissLoading()
                }
            }, onFail = {
                dismissLoading()
            })
    }

    /**
     * 退出登录
     */
    fun logout() {
        showLoading(LoadingDialog.STATE.LOADING)
        // The dialog is dismissed before the body is checked, so it closes even when the server
        // answers false. The stored token is not cleared here.
        HttpManager.postBody<Boolean>("ac/st/logout", onSuccess = {
            dismissLoading()
            if (it.data == true) {
                ldLogout.value = true
            }
        }, onFail = {
            dismissLoading()
        })
    }

    /**
     * 注销账号
     *
     * @param verificationCode
     */
    fun cancellationAccount(verificationCode: String) {
        // The verification code travels in the body of a DELETE request. ldCancellationAccount
        // fires only on true.
        HttpManager.deleteBody<Boolean>("ac/subject/remove", mapOf("verificationCode" to verificationCode), onSuccess = {
                if (it.data == true) {
                    ldCancellationAccount.value = true
                }
            })
    }

    /**
     * 更新个人信息
     *
     * @param request
     */
    fun updatePersonalInfo(request: PersonalInformationRequest) {
        HttpManager.putBody<Boolean>("ac/subject", params = request, onSuccess = {
            if (it.data == true) {
                // The follow-up runs in viewModelScope and receives this view model and the
                // response. It is cancelled if the view model is cleared first.
                viewModelScope.launch {
                    updatePersonalInfoResult(this@AccountViewModel, it)
                }
            }
        })
    }

    /**
     * 更新健康档案
     *
     * @param request
     */
    fun updateHealthRecord(request: HealthRecordRequest) {
        HttpManager.putBody<Boolean>("ac/subject/health", params = request, onSuccess = {
            if (it.data == true) {
                viewModelScope.launch {
                    updateHealthRecordResult(this@AccountViewModel, it)
                }
            }
        })
    }

    /**
     * 获取个人信息
     *
     */
    fun getPersonalInfo() {
        // On success with null data the LiveData keeps its old value. On failure null is set, so
        // observers of ldGetPersonalInfo must accept null.
        HttpManager.getHttp<PersonalInformationModel>("/ac/subject/profile", onSuccess = {
            it.run {
                if (data != null) {
                    ldGetPersonalInfo.value = data
                }
            }
        }, onFail = {
            ldGetPersonalInfo.value = null
        })
    }

    /**
     * suspendCoroutine turns the callback into a Boolean. The result is true only when the body is
     * true, and a failure resumes with false instead of throwing, so callers can simply combine
     * the results.
     */
    internal suspend fun saveUserConfigToCloud(userConfig: UserConfigResponse?): Boolean = suspendCoroutine { cont ->
        HttpManager.postBody<Boolean>("cgm/user-preference", params = userConfig,
            onSuccess = { cont.resume(it.data == true) }, onFail = { cont.resume(false) })
    }

    /**
     * The device id from the logged-in user info fills the %s. For example, deviceId "A1" gives
     * "/ac/subject/device/A1/model". Failure maps to false, as in saveUserConfigToCloud.
     */
    internal suspend fun saveUsedModeToCloud(newMode: String?): Boolean = suspendCoroutine { cont ->
        HttpManager.putBody<Boolean>("/ac/subject/device/%s/model".format(RuntimeManager.getInstance().loginUserInfo.deviceId), params = mapOf("model" to newMode), onSuccess = { cont.resume(it.data == true) }, onFail = { cont.resume(false) })
    }

    fun postUserConfig(newMode: String, userConfig: UserConfigResponse) {
        viewModelScope.launch {
            // Both saves start at once, and the order of the awaits does not change the outcome.
            // ldSaveUserConfig is true only when both return true. For example, config true with
            // mode false posts false.
            val saveUserConfigJob = async { saveUserConfigToCloud(userConfig) }
            val saveUsedModeJob = async { saveUsedModeToCloud(newMode) }
            val saveUserConfigResult = saveUserConfigJob.await()
            val saveUsedModeResult = saveUsedModeJob.await()
            if (saveUsedModeResult && saveUserConfigResult){
                ldSaveUserConfig.value =  true
            } else{
                ldSaveUserConfig.value =  false
            }
        }
    }

    /**
     * The three startup requests run concurrently. Only the personal base info is published, and
     * only after all three have finished.
     */
    fun getLaunchInfo() {
        viewModelScope.launch {
            val personalBaseModelRequest = async { getPersonalBaseInfo() }
            val userConfigRequest = async { getUserConfig() }
            val glucoseRangeRequest = async { getUserGlucoseRange() }
            val personalBaseInfo = personalBaseModelRequest.await()
            val userConfig = userConfigRequest.await()
            val glucoseRange = glucoseRangeRequest.await()
            // Binding runs after every await, so it happens once per launch, after the
            // token-dependent requests have returned.
            bindPushClientId()
            // postValue is used here, and personalBaseInfo can be null, for example when no token
            // is stored.
            ldGetStartParams.postValue(personalBaseInfo)
        }
    }

    /**
     * With an empty token the coroutine resumes with null at once, with no network call. The
     * uniqueNative value is the same device value that login sends.
     */
    internal suspend fun getPersonalBaseInfo(): PersonalBaseModel? = suspendCoroutine { cont ->
        if (SPManager.token.isEmpty()) {
            cont.resume(null)
        } else {
            HttpManager.getHttp("/ac/subject", mapOf("uniqueNative" to AndroidIDUtilLib.getValue()),
                onSuccess = PersonalBaseInfoSuccessHandler(cont),
                onFail = PersonalBaseInfoFallbackHandler(cont))
        }
    }

    internal suspend fun getUserConfig(): Boolean = suspendCoroutine { cont ->
        if (SPManager.token.isEmpty()) {
            cont.resume(false)
        } else {
            // The keys parameter joins every KEY entry's key with commas. For example, keys "a"
            // and "b" become "a,b". The success handler receives this view model as well as the
            // continuation.
            HttpManager.getHttp("cgm/user-preference", mapOf("keys" to UserConfigResponse.KEY.entries.joinToString(",") { it.key }),
                onSuccess = UserConfigSuccessHandler(cont, this), onFail = UserConfigFailureHandler(cont))
        }
    }

    /**
     * An empty token resumes with false right away. Otherwise the named callbacks resume the
     * coroutine.
     */
    internal suspend fun getUserGlucoseRange(): Boolean = suspendCoroutine { cont ->
        if (SPManager.token.isEmpty()) {
            cont.resume(false)
        } else {
            HttpManager.getHttp("cgm/user-preference/glucose-target", onSuccess = UserGlucoseRangeSuccessCallback(cont), onFail = UserGlucoseRangeFailureCallback(cont))
        }
    }

    private fun bindPushClientId() {
        // The registration ID is read on every call and logged before the checks, so the log also
        // records empty IDs.
        val rid = JPushInterface.getRegistrationID(AppUtilLib.getApp())
        Log2FileUtil.getInstance().writeI("PUSH RID: $rid")
        // Nothing is sent without a registration ID or without a stored token.
        if (rid.isNullOrEmpty()) {
            return
        }
        if (SPManager.token.isEmpty()) {
            return
        }
        // The push ID goes into the path, and failures stay silent because isShowErrorTip is false.
        HttpManager.postBody<Any?>("notification/push/bind/%s".format(rid), onSuccess = {}, isShowErrorTip = false)
    }

    fun saveUserGlucoseRange(low: Int?, high: Int?) {
        // If either bound is null, the method returns without a request and without any signal.
        if (low == null || high == null) return
        // On true the pair is posted as low to high, so first is low and second is high. For
        // example, low 70 and high 180 post (70, 180).
        HttpManager.postBody<Boolean>("cgm/user-preference/glucose-target", mapOf("high" to high, "low" to low), onSuccess = {
            if (it.data == true) {
                ldSaveGlucoseRange.postValue(low to high)
            }
        }, onFail = {

        })
    }

    /**
     * Each entry's key is matched against the KEY constants, and the value is stored unchanged in
     * SPManager.UserConfig. Unknown keys are ignored. With duplicate keys the later entry wins,
     * because entries are written in list order.
     */
    internal fun saveUserConfigToLocal(config: List<UserConfigResponse>) {
        config.forEach {
            when (it.key) {
                UserConfigResponse.KEY.GLUCOSE_UNIT.key -> {
                    SPManager.UserConfig.glucoseUnit = it.value
                }

                UserConfigResponse.KEY.SERIOUSLY_HIGH_WARNING.key -> {
                    SPManager.UserConfig.seriouslyHighWarning = it.value
                }

                UserConfigResponse.KEY.HIGH_WARNING.key -> {
                    SPManager.UserConfig.highWarning = it.value
                }

                UserConfigResponse.KEY.LOW_WARNING.key -> {
                    SPManager.UserConfig.lowWarning = it.value
                }

                UserConfigResponse.KEY.SERIOUSLY_LOW_WARNING.key -> {
                    SPManager.UserConfig.seriouslyLowWarning = it.value
                }

                UserConfigResponse.KEY.RISE_RAPIDLY_WARNING.key -> {
                    SPManager.UserConfig.quickRiseWarning = it.value
                }

                UserConfigResponse.KEY.DROPS_RAPIDLY_WARNING.key -> {
                    SPManager.UserConfig.quickFallWarning = it.value
                }

                UserConfigResponse.KEY.VOICE_BROADCAST.key -> {
                    SPManager.UserConfig.voiceBroadcast = it.value
                }

                UserConfigResponse.KEY.DISCONNECTION_WARNING.key -> {
                    SPManager.UserConfig.disconnectWarning = it.value
                }

                UserConfigResponse.KEY.SYSTEM_MESSAGE_NOTICE.key -> {
                    SPManager.UserConfig.systemMessageNotification = it.value
                }

                UserConfigResponse.KEY.CAMPAIGN_NOTICE.key -> {
                    SPManager.UserConfig.activityNotification = it.value
                }
                UserConfigResponse.KEY.DO_NOT_DISTURB.key -> {
                    SPManager.UserConfig.doNotDisturbConfig = it.value
                }
            }
        }
    }

    fun authVerifyCheck(inputToken: String, inputPlatform: ThirdPlatform) {
        showLoading(LoadingDialog.STATE.LOADING)
        // The request carries the platform's serviceEnum and the token. The dialog is dismissed in
        // onHttpCompleted rather than in each branch.
        val reqBody = WebAuthVerifyRequest(platform = inputPlatform.serviceEnum, token = inputToken)
        HttpManager.postBody<WebAuthVerifyResponse>("ac/web-authn/verify", reqBody,
            onSuccess = {
                with(it.data) {
                    this?.let {
                        // Only a non-null response is posted, bundled with the token and platform
                        // that produced it.
                        ldAuthVerify.postValue(Triple(it, inputToken, inputPlatform))
                    }
                }
            },
            onHttpCompleted = { dismissLoading() })
    }

    fun thirdBind(inputToken: String, inputPlatform: ThirdPlatform) {
        showLoading(LoadingDialog.STATE.LOADING)
        val reqBody = WebAuthBindRequest(platform = inputPlatform.serviceEnum, token = inputToken)
        // Any successful response notifies. A false or null body posts the platform with false, so
        // observers can tell a refused binding apart.
        HttpManager.postBody<Boolean>("ac/web-authn/binding-innner", reqBody,
            onSuccess = {
                ldThirdBind.postValue(inputPlatform to (it.data == true))
            },
            onHttpCompleted = { dismissLoading() })
    }

    fun thirdBindAndLogin(inputToken: String, inputPlatform: ThirdPlatform) {
        showLoading(LoadingDialog.STATE.LOADING)
        val reqBody = WebAuthBindRequest(platform = inputPlatform.serviceEnum, token = inputToken)
        // Same token handling as login, but the dialog is dismissed by onHttpCompleted. An empty
        // token gives no signal.
        HttpManager.postBody<String>("ac/web-authn/binding", reqBody,
            onSuccess = {
                if (!it.data.isNullOrEmpty()) {
                    SPManager.token = it.data as String
                    ldLogin.value = true
                }
            },
            onHttpCompleted = { dismissLoading() })
    }

    fun getThirdBindState() {
        // This call uses showLoading with no argument, unlike the other methods. A null list is
        // posted as an empty list, so observers never receive null.
        showLoading()
        HttpManager.getHttp<List<ThirdAuth>?>("ac/web-authn",
            onSuccess = {
                ldThirdPlatformStatus.postValue(it.data ?: emptyList())
            },
            onHttpCompleted = { dismissLoading() })
    }

    fun thirdUnBind(inputPlatform: ThirdPlatform) {
        showLoading(LoadingDialog.STATE.LOADING)
        // The platform is posted on any success, whatever the body contains.
        HttpManager.postBody<Any?>("ac/web-authn/unbinding", params= mapOf("platform" to inputPlatform.serviceEnum),
            onSuccess = {
                ldThirdUnBind.postValue(inputPlatform)
            },
            onHttpCompleted = { dismissLoading() })
    }

    fun getAllDictValue() {
        // The coroutine runs on Dispatchers.IO, so postValue is required here. The async call is
        // awaited at once, so it behaves like a plain sequential call.
        viewModelScope.launch(Dispatchers.IO) {
            val dictValueRequest = async { dictValueTask() }
            val data = dictValueRequest.await()
            ldDictValue.postValue(data)
        }
    }

    /** Every dictionary that EnumDictType names, in one request (AllDictValueRequest). */
    private suspend fun CoroutineScope.dictValueTask() = AllDictValueRequest(this@AccountViewModel)(this)
}
