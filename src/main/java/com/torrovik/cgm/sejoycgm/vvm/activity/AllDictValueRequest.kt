/*
 * Fetches dictionary values for every type name listed by EnumDictType through the account view
 * model, returning them as DictTypeInfo entries.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import com.torrovik.cgm.sejoycgm.model.DictTypeInfo
import com.torrovik.cgm.sejoycgm.model.EnumDictType
import kotlinx.coroutines.CoroutineScope

internal class AllDictValueRequest(private val model: AccountViewModel) {
    suspend operator fun invoke(scope: CoroutineScope): List<DictTypeInfo> {
        val dictName = EnumDictType.toTypeNameList()
        return model.getDictValue(dictName)
    }

}
