package com.dallelor.tools.base.util

import android.text.TextUtils
import android.util.Patterns
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.regex.Pattern

object StringUtilLib {


    /**
     * 替换字符串中的指定字段
     * @param checkString 原字符串
     * @param regex 正则表达式
     * @param replaceString 需要替换的字段
     * @return 已替换后的字符串
     */
    fun replaceChar(checkString: String, regex: String, replaceString: String): String {
        // 初始化结果赋值控制串
        var resultString = ""
        // 如果此时字符串不为空
        if (!checkString.isNullOrEmpty()) {
            // 进行相关匹配操作
            val pattern = Pattern.compile(regex)
            val matcher = pattern.matcher(checkString)
            // replaceString follows Matcher.replaceAll rules, so "$1" inserts a group and a
            // backslash escapes. An empty checkString gives "".
            resultString = matcher.replaceAll(replaceString)
        }
        return resultString
    }


    /**
     * 去除字符串中的空白符，
     * @param checkString 需要处理的字符串
     * @return 已去除空白符的字符串
     */
    fun removeBlank(checkString: String): String {
        // Whitespace runs are removed, e.g. "a b\tc\n" becomes "abc".
        return replaceChar(checkString, "\\s*|\t|\r|\n", "")
    }

    /**
     * 正则表达式匹配
     * @param checkString 需要匹配的内容
     * @param regular 正则表达式
     * @return 是否匹配成功
     */
    fun isMatcherRegular(checkString: String, regular: String): Boolean {
        // An empty pattern returns false without compiling. An invalid pattern throws
        // PatternSyntaxException.
        if (regular.isEmpty()) return false
        val pattern = Pattern.compile(regular)
        // matches() needs the whole string to match, whereas find() in isFindRegular accepts any
        // substring.
        val isNum = pattern.matcher(checkString) // 整体匹配
        return isNum.matches()
    }


    /**
     * 正则表达式查找
     * @param checkString 需要查找的内容
     * @param regular 正则表达式
     * @return 是否查找成功
     */
    fun isFindRegular(checkString: String, regular: String): Boolean {
        if (regular.isEmpty()) return false
        val pattern = Pattern.compile(regular)
        val isNum = pattern.matcher(checkString) // 查找是否存在
        return isNum.find()
    }

    /**
     *
     * 判定字符串是否为空或长度为0
     *
     * @param strings 判定字符串列表
     *
     * @return 任一字符串为空或长度为0时，返回true，否则，返回false
     */
    fun isNull(vararg strings: String): Boolean = strings.any { TextUtils.isEmpty(it) }

    /**
     * Non-String values count as empty only when null, e.g. isNull("a", 0) is false.
     */
    fun isNull(vararg any: Any?): Boolean = any.any { if (it is String) TextUtils.isEmpty(it) else it == null }

    /**
     *
     * 判定字符串是否不为空或长度不为0
     *
     * @param strings 判定字符串列表
     *
     * @return 所有字符串都不为空且长度不为0时，返回true，否则，返回false
     */
    fun isNotNull(vararg strings: String): Boolean = !isNull(*strings)

    fun isNotNull(vararg any: Any?): Boolean = !isNull(*any)

    /**
     * 判定字符串是否只包含字母或#
     * @param checkString 字符串
     * @return 是否为字符
     */
    fun isChar(checkString: String): Boolean = isMatcherRegular(checkString, "[a-zA-Z#]*")

    /**
     * 判定字符串是否只包含数字
     * @param checkString 字符串
     * @return 是否为数字
     */
    fun isNumber(checkString: String): Boolean = isMatcherRegular(checkString, "[0-9]*")


    /**
     * 是否可以转换为数字（是否为数字）
     * @param str 需要判定的字符串
     * @return 结果
     */
    fun isCanConvertToNum(str: String): Boolean {
        // Accepts an optional sign followed by digits with at most one dot, e.g. "1.5", "-.5" or "2.".
        val pattern = Pattern.compile("^[-+]?(\\d+\\.?\\d*|\\.\\d+)$")
        return pattern.matcher(str).matches()
    }

    /**
     * 判空格式化，如果字符串为空则可以返回另一个值
     * @param needCheckedString 待判定字符串
     * @param nullReturnString 为空时需要返回的值
     * @param notNullReturnString 不为空时需要返回的值
     * @return 处理后的文案
     */
    fun nullFormat(
        needCheckedString: String?,
        nullReturnString: String,
        notNullReturnString: String
    ): String =
        when {
            needCheckedString.isNullOrEmpty() -> {
                if (nullReturnString.isNotEmpty()) nullReturnString
                else ""
            }
            // A non-empty notNullReturnString replaces any non-empty input; otherwise the input is
            // returned as is.
            notNullReturnString.isNotEmpty() -> notNullReturnString
            else -> needCheckedString
        }

    fun nullStringFormat(needCheckedString: String?): String =
        nullFormat(needCheckedString, "", "")

    fun nullStringFormat(needCheckedString: String?, nullReturnString: String): String =
        nullFormat(needCheckedString, nullReturnString, "")


    /**
     * 将字符串中以u开头的四位十六进制编码转换为对应字符
     * @param string 需要转换的字符串
     * @return 转换后的字符串，出错时返回尚未处理的部分
     */
    fun unicode2CN(string: String?): String {
        if (string.isNullOrEmpty()) return ""
        var str: String = string
        return try {
            val sb = StringBuilder()
            while (str.isNotEmpty()) {
                // 正则匹配
                val isUnicode = str.startsWith("u") && str.length >= 5 &&
                        isMatcherRegular(str.substring(1, 5), "[0-9a-fA-F]{4}")
                // Four characters after "u" are parsed as hex, e.g. "u4E2D" gives code point
                // 0x4E2D.
                if (isUnicode) {
                    sb.append(str.substring(1, 5).toInt(16).toChar())
                    str = str.substring(5)
                } else {
                    sb.append(str[0])
                    str = str.substring(1)
                }
            }
            sb.toString()
        } catch (e: java.lang.Exception) {
            // Only the unconverted remainder is returned. Characters already appended to sb are
            // discarded.
            str
        }
    }

    /**
     * 精确除法
     * @param v1 被除数
     * @param v2 除数
     * @param scale 精度，表示的是需要精确到小数点后几位
     * @return 结果
     */
    fun divide(v1: Double, v2: Double, scale: Int = 0): Double {
        if (scale < 0) {
            throw IllegalArgumentException("The scale must be a positive integer or zero")
        }
        // Going through toString keeps 0.1 as exactly 0.1 rather than its binary expansion.
        val b1 = BigDecimal(v1.toString()) // 将double型转型为字符串
        val b2 = BigDecimal(v2.toString())
        // HALF_UP at the given scale, e.g. divide(5.0, 2.0) = 3.0 and divide(1.0, 3.0, 2) = 0.33.
        // A zero divisor throws ArithmeticException.
        return b1.divide(b2, scale, RoundingMode.HALF_UP).toDouble()
    }

    fun isEmail(input: String): Boolean {
        return if (input.isNullOrEmpty()) false else android.util.Patterns.EMAIL_ADDRESS.matcher(
            input
        ).matches()
    }

}
