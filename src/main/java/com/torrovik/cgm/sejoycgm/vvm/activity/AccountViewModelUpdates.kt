/*
 * After an account update returns, these functions reload personal base info and only then set the
 * matching result field on AccountViewModel.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.base.http.HttpResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// Reloads the personal base info before publishing whether the update succeeded.
internal suspend fun CoroutineScope.updatePersonalInfoResult(model: AccountViewModel, result: HttpResult<Boolean>) {
    val job = async { model.getPersonalBaseInfo() }
    job.await()
    // Null or false data both publish false.
    model.ldUpdatePersonalInfo.value = result.data == true
}

/**
 * Same reload-then-publish order, for ldUpdateHealthRecord.
 */
internal suspend fun CoroutineScope.updateHealthRecordResult(model: AccountViewModel, result: HttpResult<Boolean>) {
    val job = async { model.getPersonalBaseInfo() }
    job.await()
    model.ldUpdateHealthRecord.value = result.data == true
}
