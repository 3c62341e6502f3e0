/*
 * Maps a UserConfigResponse.KEY to its key text, in the function shape joinToString accepts as a
 * transform.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.model.UserConfigResponse

internal object UserConfigKeyName : (UserConfigResponse.KEY) -> CharSequence {
    override fun invoke(it: UserConfigResponse.KEY): CharSequence {
        return it.key
    }

}
