/*
 * Fetches the follow target's glucose range through the view model in one suspend call; the result
 * may be null.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import com.torrovik.cgm.sejoycgm.model.UserGlucoseRangeRequest

class FollowGlucoseTargetRangeLambda(
    private val viewModel: HomeCareViewModel,
    private val followId: Long
) {
    suspend operator fun invoke(): UserGlucoseRangeRequest? {
        return viewModel.getFollowGlucoseTarget(followId)
    }
}
