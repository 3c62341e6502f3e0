package com.torrovik.cgm.sejoycgm.vvm.homecare

import com.torrovik.cgm.sejoycgm.base.http.HttpResultCallBack
import com.torrovik.cgm.sejoycgm.base.http.ServerResp

//更新关注用户信息的请求回调
class HomeCareUpdateFollowUserInfoCallBack(
    onSuccess: (Boolean) -> Unit,
    onBusinessError: (ServerResp.Companion.ServerError) -> Unit,
    onFail: (Throwable) -> Unit,
    onHttpCompleted: () -> Unit,
    isShowErrorTip: Boolean

) : HttpResultCallBack<Boolean>(
    onSuccess,
    onBusinessError,
    onFail,
    onHttpCompleted,
    isShowErrorTip
)
