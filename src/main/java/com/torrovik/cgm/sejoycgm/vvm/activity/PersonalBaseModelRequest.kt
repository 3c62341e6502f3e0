/*
 * Suspending call object that asks the account view model for the personal base profile, which may
 * come back null.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.model.PersonalBaseModel
import kotlinx.coroutines.CoroutineScope

internal class PersonalBaseModelRequest(private val model: AccountViewModel) {
    suspend operator fun invoke(scope: CoroutineScope): PersonalBaseModel? {
        return model.getPersonalBaseInfo()
    }

}
