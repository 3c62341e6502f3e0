/*
 * Names the dictionaries looked up in DictTypeInfo; getTypeName maps a name back to its constant
 * or null, and toTypeNameList lists names in declaration order.
 */
package com.torrovik.cgm.sejoycgm.model

enum class EnumDictType(val typeName: String) {
    DIABETES_TYPE("diabetes_type"),          // 糖尿病类型
    INSULIN_TYPE("insulin_type"),           // 胰岛素类型
    TREATMENT_METHOD("treatment_method");    // 治疗方式

    companion object {
        fun getTypeName(typeName: String): EnumDictType? {
            return entries.find { it.typeName == typeName }
        }

        fun toTypeNameList(): List<String> {
            return entries.map { it.typeName }
        }
    }
}
