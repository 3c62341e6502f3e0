/*
 * Looks up a focused follow user's glucose target range through getFollowGlucoseTarget; a null
 * userID throws a NullPointerException.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import com.torrovik.cgm.sejoycgm.model.MyShareAndFollowResponse
import com.torrovik.cgm.sejoycgm.model.UserGlucoseRangeRequest

//获取葡萄糖目标值
suspend fun HomeCareViewModel.glucoseTargetRange(newFocusUser: MyShareAndFollowResponse.FollowUserInfoDTO): UserGlucoseRangeRequest? {
    return getFollowGlucoseTarget(
        newFocusUser.userID!!
    )
}
