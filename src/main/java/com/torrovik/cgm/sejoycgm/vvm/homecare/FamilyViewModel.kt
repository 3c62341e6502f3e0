/*
 * Backs the family care screens: each public method sends one HttpManager request and posts the
 * result to its own lazily created LiveData, which the UI observes. All requests are callback
 * based; only inviteFamilyMember runs in viewModelScope, where it first suspends on an
 * account-to-sid lookup and then sends the invite. The success handlers post `data == true`, so a
 * null body arrives as false, and only the lookup supplies a failure handler.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.torrovik.cgm.sejoycgm.base.BaseViewModel
import com.torrovik.cgm.sejoycgm.base.http.HttpManager
import com.torrovik.cgm.sejoycgm.model.FamilyHomeResponse
import com.torrovik.cgm.sejoycgm.model.SearchAccountResponse
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class FamilyViewModel : BaseViewModel() {

    /**
     * Pairs the response data with the requested id so observers know which family the info
     * belongs to; the id is null or empty when the base path was used.
     */
    val ldFamilyInfo by lazy { MutableLiveData<Pair<FamilyHomeResponse?, String?>>() }

    fun getFamilyInfo(familyMemberId: String?) {
        // A null or empty id selects the base path; otherwise an id of "42" gives
        // "ac/subject/family/42".
        val url = if (familyMemberId.isNullOrEmpty())
            "ac/subject/family"
        else
            String.format("ac/subject/family/%s", familyMemberId)
        HttpManager.getHttp<FamilyHomeResponse>(url,
            onSuccess = {
                ldFamilyInfo.postValue(Pair(it.data, familyMemberId))
            }
        )
    }

    val ldQuit by lazy { MutableLiveData<Boolean>() }

    fun quitFamily() {
        HttpManager.putBody<Boolean>("ac/subject/family/quit",
            onSuccess = {
                ldQuit.postValue(it.data == true)
            }
        )
    }

    val ldUpdateRemark by lazy { MutableLiveData<Boolean>() }

    fun updateFamilyMemberRemark(sid: String, remark: String) {
        val body = mapOf(
            "sid" to sid,
            "remarkName" to remark
        )
        HttpManager.putBody<Boolean>("ac/subject/family/member/remark", body,
            onSuccess = {
                ldUpdateRemark.postValue(it.data == true)
            }
        )
    }

    val ldRemove by lazy { MutableLiveData<Boolean>() }

    fun removeFamilyMember(id: String) {
        HttpManager.deleteBody<Boolean>(String.format("ac/subject/family/member/%s", id),
            onSuccess = {
                ldRemove.postValue(it.data == true)
            }
        )
    }

    /**
     * Declared as Any, but only Boolean values are posted to it.
     */
    val ldInvite by lazy { MutableLiveData<Any>() }

    val ldAccountNotExist by lazy { MutableLiveData<Boolean>() }

    fun inviteFamilyMember(account: String, remark: String) {
        viewModelScope.launch {
            // The async is awaited at once, so the lookup runs strictly before the invite request.
            val sid = async {
                convertAccountToSid(account)
            }.await()
            // An unknown account posts false to ldAccountNotExist and sends no invite request.
            if (sid == null) {
                ldAccountNotExist.postValue(false)
                return@launch
            }
            val body = mapOf(
                "sid" to sid,
                "remarkName" to remark
            )
            HttpManager.putBody<Boolean>("ac/subject/family/member/invest", body,
                onSuccess = {
                    ldInvite.postValue(it.data == true)
                }
            )
        }
    }

    // Looks up the sid of an account; resumes with null if none is found or the request fails.
    private suspend fun convertAccountToSid(account: String) :String? =
        suspendCoroutine { cont ->
            val params = mapOf("account" to account)
            // Only the first match in the result list is used; an empty or null list resumes with
            // null, and each callback resumes exactly once.
            HttpManager.getHttp<SearchAccountResponse>("ac/subject/user/account", params,
                onSuccess = {
                    val item = it.data?.list?.getOrNull(0)
                    cont.resume(item?.sid)
                },
                onFail = {
                    cont.resume(null)
                }
            )
        }

    val ldJoinFamily by lazy { MutableLiveData<Boolean>() }

    fun joinFamilyByMember(familyMemberId: String){
        // Posts to the same path that removeFamilyMember sends its DELETE to.
        HttpManager.postBody<Boolean>(String.format("ac/subject/family/member/%s", familyMemberId),
            onSuccess = {
                ldJoinFamily.postValue(it.data == true)
            }
        )
    }

    val ldRefuseFamily by lazy { MutableLiveData<Boolean>() }

    fun refuseFamilyByMember(familyMemberId: String){
        // Differs from joinFamilyByMember only by the extra "refuse/" path segment.
        HttpManager.postBody<Boolean>(String.format("ac/subject/family/member/refuse/%s", familyMemberId),
            onSuccess = {
                ldRefuseFamily.postValue(it.data == true)
            }
        )
    }
}
