/*
 * Fetches the view model's dictionary values for the single insulin-type category and returns the
 * list, or null, unchanged.
 */
package com.torrovik.cgm.sejoycgm.vvm.homecare

import com.torrovik.cgm.sejoycgm.model.DictTypeInfo
import com.torrovik.cgm.sejoycgm.model.EnumDictType

suspend fun getInsulinTypeDict(model: HomeCareViewModel): List<DictTypeInfo>? {
    return model.getDictValue(
        listOf(
            EnumDictType.INSULIN_TYPE.typeName
        )
    )
}
