/*
 * Holds one shared Gson instance and turns JSON text into plain Kotlin values. toMap parses with
 * that Gson into a JsonElement tree. parseJsonElement then walks the tree recursively, mapping
 * objects to insertion-ordered LinkedHashMaps, arrays to Lists, and primitives to String, Long,
 * Double or Boolean. JSON nulls are dropped from both maps and lists. toJson serializes any object
 * with the same configured instance.
 */
package com.dallelor.tools.base.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement

/**
 * Gson工具类
 *
 */
object GsonUtilLib {

    /**
     * Built on first use and reused afterwards.
     * serializeNulls writes null fields as JSON null instead of dropping them;
     * disableHtmlEscaping leaves characters such as < and = unescaped.
     */
    @get:JvmName("gson")
    val gson: Gson by lazy { GsonBuilder().serializeNulls().disableHtmlEscaping().create() }


    /**
     * The gson getter is renamed to gson on the JVM, which leaves the name getGson free for this
     * function without a signature clash.
     */
    fun getGson(): Gson = gson

    /**
     * 将JSON字符串转换为Map<String, Object>
     * @param json JSON字符串
     * @return 转换后的Map
     */
    fun toMap(json: String?): Map<String, Any> {
        // 处理空输入：返回空Map而非抛异常
        if (json == null || json.isBlank()) {
            // Blank input such as "   " returns an empty map without calling Gson.
            return emptyMap()
        }
        // Malformed JSON makes fromJson throw, and the catch turns that into an empty map. A root
        // that is an array or primitive is not a Map, so the safe cast also yields an empty map;
        // for example "[1,2]" gives {}.
        return try {
            // 核心逻辑：使用Gson解析为JsonElement（通用JSON结构）
            val gsonObj = getGson().fromJson(json, JsonElement::class.java) ?: return emptyMap()
            // 类型安全转换：确保根节点是JSON对象（而非数组/基本类型）
            return parseJsonElement(gsonObj) as? Map<String, Any> ?: emptyMap()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyMap()
        }
    }


    /**
     * 递归解析JsonElement为Java数据类型
     * @param element 要解析的JsonElement
     * @return 解析后的Java对象（Map/List/基本类型）
     */
    private fun parseJsonElement(element: JsonElement?): Any? {
        // 处理null值：JSON的null节点映射到Kotlin的null
        if (element?.isJsonNull == true) return null
        // A null element falls through every branch to the final else and yields null.
        return when {
            // 处理基本类型：String/Number/Boolean
            element?.isJsonPrimitive == true -> {
                val primitive = element.asJsonPrimitive
                when {
                    primitive.isString -> primitive.asString
                    primitive.isNumber -> {
                        // 智能区分整数和浮点数：优先转Long（减少内存占用），无法无损转换则用Double
                        val num = primitive.asNumber
                        // Example: 3.0 gives 3L because 3.0 == 3.0, while 2.5 stays 2.5 because
                        // its toLong is 2 and 2.0 differs from 2.5.
                        if (num.toDouble() == num.toLong().toDouble()) num.toLong() else num.toDouble()
                    }

                    primitive.isBoolean -> primitive.asBoolean
                    else -> primitive.asString // 兜底：未知类型转字符串
                }
            }
            // 处理JSON数组：转换为List
            element?.isJsonArray == true -> {
                val array = element.asJsonArray
                // mapNotNull drops null elements, so [1,null,2] becomes [1, 2] and later indices
                // shift down.
                array.mapNotNull { parseJsonElement(it) }
                // 递归解析数组元素
            }
            // 处理JSON对象：转换为LinkedHashMap
            element?.isJsonObject == true -> {
                // 用LinkedHashMap：保持JSON对象的属性顺序（默认HashMap无序）
                val map = LinkedHashMap<String, Any>()
                // 遍历JSON对象的所有属性
                element.asJsonObject.entrySet()
                    .forEach { (key, value) ->
                        parseJsonElement(value)?.let { nonNullValue ->
                            map[key] = nonNullValue
                        }
                        // 仅保留非null值（如需保留null，移除let判断即可）
                    }
                map
            }
            // 兜底：未知JSON结构返回null
            else -> null
        }
    }

    /**
     * 将JSON默认序列化成String
     *
     * @param any JSON内容
     * @return 对象字符串
     */
    fun toJson(any: Any): String {
        // Unlike toMap, exceptions from Gson are not caught here and reach the caller.
        return getGson().toJson(any)
    }
}
