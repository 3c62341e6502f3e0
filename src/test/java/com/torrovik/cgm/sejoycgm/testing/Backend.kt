package com.torrovik.cgm.sejoycgm.testing

import com.dallelor.tools.base.util.AndroidIDUtilLib
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import stubs.server.StubServer

/**
 * Another client of the backend stand-in: sets up accounts and data for a test as a second device would.
 */
object Backend {
    private val http = OkHttpClient()
    private val json = "application/json".toMediaType()

    /** Calls [path] and returns the envelope's data; fails on anything but SUCCESS. */
    fun call(method: String, path: String, body: Any? = null, token: String = ""): JsonElement? {
        val request = Request.Builder().url(StubServer.baseUrl + path.removePrefix("/"))
            .header("Torrovik-Ia", token)
            .method(method, if (method == "GET") null else Gson().toJson(body ?: emptyMap<String, Any>()).toRequestBody(json))
            .build()
        val envelope = http.newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        check(envelope["code"].asString == "SUCCESS") { "$method $path: $envelope" }
        return envelope["data"]
    }

    fun register(account: String, password: String) {
        call("POST", "ac/base/email-verification", mapOf("account" to account, "scene" to "1"))
        call("POST", "ac/subject", mapOf("account" to account, "password" to password,
            "verificationCode" to StubServer.lastVerificationCode(account, "1")))
    }

    fun login(account: String, password: String, device: String = "other-device"): String =
        call("POST", "ac/st/login", mapOf("account" to account, "password" to password, "uniqueNative" to device))!!.asString

    /**
     * A registered account whose login [device] (by default this app's) has its usage mode ("1" monitor,
     * "2" follow) and the glucose unit set up, as a first setup there would leave it; returns a token of it.
     */
    fun readyAccount(account: String, password: String, model: String = "1", unit: String = "mg/dL",
                     device: String = AndroidIDUtilLib.getValue()): String {
        register(account, password)
        val token = login(account, password, device)
        val deviceId = call("GET", "ac/subject?uniqueNative=$device", token = token)!!.asJsonObject["deviceId"].asString
        call("PUT", "ac/subject/device/$deviceId/model", mapOf("model" to model), token)
        call("POST", "cgm/user-preference", mapOf("key" to "GLUCOSE_UNIT", "value" to unit), token)
        return token
    }
}
