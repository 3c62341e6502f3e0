/*
 * Holds named dictionaries of code/value items and translates between display values and key
 * codes. Callers select a dictionary from a list by its EnumDictType name, then map single entries
 * or comma-separated lists against its items; each lookup takes the first match and falls back to
 * an empty result, never null.
 */
package com.torrovik.cgm.sejoycgm.model

data class DictTypeInfo(
    val description: String,
    val dictionary: String,
    val items: List<DictItem>,
) {
    data class DictItem(
        val keyCode: String,
        val keyNumber: Int,
        val value: String,
    )

    companion object {
        // 从实体中获取字典字段
        fun getInsulinTypeList(serviceSource: List<DictTypeInfo>): List<DictItem> {
            // A missing dictionary yields an empty list.
            return (serviceSource.find {
                it.dictionary == EnumDictType.INSULIN_TYPE.typeName
            }?.items ?: emptyList())
        }

        // 从实体中获取字典字段
        fun getTreatmentMethod(serviceSource: List<DictTypeInfo>): List<DictItem> {
            return (serviceSource.find {
                it.dictionary == EnumDictType.TREATMENT_METHOD.typeName
            }?.items ?: emptyList())
        }

        // 从实体中获取字典字段
        fun getDiabetesType(serviceSource: List<DictTypeInfo>): List<DictItem> {
            return (serviceSource.find {
                it.dictionary == EnumDictType.DIABETES_TYPE.typeName
            }?.items ?: emptyList())
        }

        //根据value匹配字典
        fun getKeyNumberByValue(value: String, dictItems: List<DictItem>): String {
            // Returns the matching item's keyCode, or an empty string if nothing matches.
            return dictItems.find { it.value == value }?.keyCode ?: ""
        }

        //根据value匹配字典
        fun getKeyNumbersByValues(values: String, dictItems: List<DictItem>): String {
            if (values.isEmpty()) {
                return ""
            }
            // Each piece is trimmed and unmatched pieces are dropped: "A, X" with A coded 1 and no
            // X gives "1".
            return values.split(",").mapNotNull {
                dictItems.find { item -> item.value == it.trim() }?.keyCode
            }.joinToString(",")
        }

        // 根据keyNumber匹配字典
        fun getValueByKeyNumber(keyNumber: String, dictItems: List<DictItem>): String {
            return dictItems.find { it.keyCode == keyNumber }?.value ?: ""
        }

        // 根据keyNumbers匹配字典
        fun getDictItemsByKeyNumbers(keyNumbers: String, dictItems: List<DictItem>): List<DictItem> {
            if (keyNumbers.isEmpty()) {
                return emptyList()
            }

            // Key codes are trimmed before comparison; unknown codes are skipped, so the result
            // may be shorter than the input.
            return keyNumbers.split(",").mapNotNull { keyNumber ->
                dictItems.find { item -> item.keyCode == keyNumber.trim() }
            }
        }
    }
}
