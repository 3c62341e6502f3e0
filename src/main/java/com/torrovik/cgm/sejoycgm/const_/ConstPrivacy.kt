/*
 * Builds page addresses that carry a language query parameter set to the app's current language.
 * getUrl reads the language on every call and takes one of two paths: without a '#' it rewrites
 * the real query through Uri, and with a '#' it edits the query inside the fragment by hand,
 * because Uri treats everything after '#' as fragment. The page functions call getUrl each time
 * they are invoked, so a language change shows up in the next address they return.
 */
package com.torrovik.cgm.sejoycgm.const_

import android.net.Uri
import com.dallelor.tools.base.manager.LanguageManager
import com.dallelor.tools.base.util.AppUtilLib

object ConstPrivacy {
    const val PDF_PREVIEW = "https://app-test.example/#/pdfPreview?url="

    fun getUrl(url: String):String{
        val language = LanguageManager.getLanguage(AppUtilLib.getApp())

        // Only the first '#' splits the address; any later '#' stays part of the fragment text.
        val hashIndex = url.indexOf('#')
        if (hashIndex == -1) {
            val uri = Uri.parse(url)
            val queryParameterNames = uri.queryParameterNames
            // When language is already present, the query is rebuilt without it so the key appears
            // once, at the end; getQueryParameters keeps every repeated value of the other keys.
            val hasKey = queryParameterNames.contains("language")
            val builder = uri.buildUpon()
            if (hasKey) {
                builder.clearQuery()
                queryParameterNames.forEach { key ->
                    if (key != "language") {
                        uri.getQueryParameters(key).forEach { value ->
                            builder.appendQueryParameter(key, value)
                        }
                    }
                }
                builder.appendQueryParameter("language", language)
            } else {
                builder.appendQueryParameter("language", language)
            }
            return builder.build().toString()
        } else {
            val baseUrl = url.substring(0, hashIndex)
            val hashPart = url.substring(hashIndex + 1)

            val queryIndex = hashPart.indexOf('?')
            if (queryIndex == -1) {
                // With no query in the fragment, '#/privacyPolicy' becomes
                // '#/privacyPolicy?language=' followed by the current language, inserted as-is.
                return "$baseUrl#$hashPart?language=$language"
            } else {
                val hashFragment = hashPart.substring(0, queryIndex)
                val queryString = hashPart.substring(queryIndex + 1)

                // Each pair splits at its first '='; a pair without '=' maps to an empty value,
                // and a repeated key keeps only its last value while the map keeps first-seen key
                // order.
                val params = queryString.split('&').associate { pair ->
                    val eq = pair.indexOf('=')
                    if (eq == -1) pair to ""
                    else pair.substring(0, eq) to pair.substring(eq + 1)
                }.toMutableMap()

                // Replaces an existing value in place or adds the key last, so
                // '#/helpFeedback?language=en-US' keeps its path and gets the current language
                // instead.
                params["language"] = language

                // Empty values are written back as a bare key, so 'a=' comes out as 'a'.
                val newQuery = params.entries.joinToString("&") { (k, v) ->
                    if (v.isEmpty()) k else "$k=$v"
                }

                return "$baseUrl#$hashFragment?$newQuery"
            }
        }
    }

    //注册协议
    fun LAUNCH_PRIVACY_URL(): String = getUrl("https://app-test.example/#/userPrivacyPolicySummary")
    //隐私协议
    fun PRIVACY_URL(): String = getUrl("https://app-test.example/#/privacyPolicy")
    //用户协议
    fun USER_AGREEMENT(): String = getUrl("https://app-test.example/#/userAgreement")
    //第三方信息
    fun THIRD_PARTY_INFORMATION(): String = getUrl("https://app-test.example/#/tripartiteCollectionList")
    //帮助反馈
    fun HELP_FEEDBACK(): String = getUrl("https://app-test.example/#/helpFeedback?language=en-US")
    //产品型号选择
    fun PRODUCT_TYPE_SELECT(): String = getUrl("https://app-test.example/#/productModel?language=en-US")
    //应用说明
    fun APPLICATION_INSTRUCTION(): String = getUrl("https://app-test.example/#/applicationInstruction?language=en-US")
    //应用说明步骤
    fun APPLICATION_INSTRUCTION_STEP(): String = getUrl("https://app-test.example/#/applicationInstructionStep?language=en-US")
    //用户个人信息收集清单
    fun USER_INFORMATION_COLLECTION_LIST(): String = getUrl("https://app-test.example/#/userInformationCollectionList?language=en-US")
    //未成年人信息保护
    fun MINOR_INFORMATION_PROTECTION(): String = getUrl("https://www.baidu.com")
}
