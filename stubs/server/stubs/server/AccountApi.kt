/*
 * Backend stand-in (stubs/server), accounts: register, verification codes, login/logout, removal,
 * profile and health record, preferences, glucose target, login devices and usage mode, push id,
 * Google web-authn, dictionaries, language, account search.
 */
package stubs.server

import com.google.gson.JsonParser
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID

private val random = SecureRandom()
private const val CODE_TTL = 10 * 60 * 1000L

fun newToken(): String = UUID.randomUUID().toString().replace("-", "") + java.lang.Long.toHexString(random.nextLong())

private fun checkCode(account: String, scene: String, code: String?) {
    val c = Db.codes[account.lowercase() to scene]
    if (c == null || c.code != code?.trim() || c.expires < System.currentTimeMillis())
        fail("VERIFICATION_CODE_ERROR", "Wrong or expired verification code")
    Db.codes.remove(account.lowercase() to scene)
}

/** Opens a session on the login device named by [uniqueNative] (created on first login) and returns its token. */
fun openSession(acc: Account, uniqueNative: String?, call: Call): String {
    val native = uniqueNative ?: ""
    val dev = Db.devices.values.firstOrNull { it.userId == acc.id && it.uniqueNative == native }
        ?: LoginDevice(Db.nextId().toString(), acc.id, native).also { Db.devices[it.id] = it }
    // Torrovik-Ttid: MANUFACTURER@Android@Android <release>@<appVersion>@MODEL
    call.headers.getFirst("Torrovik-Ttid")?.split('@')?.takeIf { it.size >= 5 }?.let { t ->
        dev.brand = t[0]; dev.platform = t[1]; dev.system = t[2]; dev.version = t[3]
        if (dev.name == null) dev.name = t[4]
    }
    dev.lastLogin = System.currentTimeMillis()
    return newToken().also { Db.sessions[it] = Session(it, acc.id, dev.id) }
}

private fun createAccount(account: String, password: String) =
    Account(Db.nextId(), account.trim(), password, System.currentTimeMillis(), "%08X".format(random.nextInt())).also { Db.accounts[it.id] = it }

private fun Call.device(id: String): LoginDevice =
    Db.devices[id]?.takeIf { it.userId == user.id } ?: fail("DEVICE_NOT_FOUND", "Login device not found")

fun range(a: Account) = linkedMapOf("high" to a.high, "low" to a.low, "severeHigh" to a.severeHigh, "severeLow" to a.severeLow)

/** The Google identity behind an ID token: the claims of a JWT, or else the token text itself. */
private class Identity(val id: String, val email: String?, val name: String?, val picture: String?)

private fun identityOf(token: String): Identity {
    val claims = runCatching {
        JsonParser.parseString(String(Base64.getUrlDecoder().decode(token.split('.')[1].trimEnd('=')))).asJsonObject
    }.getOrNull()
    val sub = claims?.str("sub") ?: return Identity(token, null, null, null)
    return Identity(sub, claims.str("email"), claims.str("name"), claims.str("picture"))
}

private fun bindingOf(platform: String, identity: String) = Db.bindings.firstOrNull { it.platform == platform && it.identity == identity }

private fun bind(user: Account, platform: String, idn: Identity) {
    bindingOf(platform, idn.id)?.let { if (it.userId != user.id) fail("THIRD_PARTY_BOUND", "This $platform account is bound to another account") }
    Db.bindings.removeIf { it.userId == user.id && it.platform == platform }
    Db.bindings += ThirdBinding(Db.nextId(), user.id, platform, idn.id, idn.name ?: idn.email, idn.picture, System.currentTimeMillis())
}

private val dictionaries = listOf(
    Triple("diabetes_type", "Diabetes type", listOf("type1" to "Type 1 diabetes", "type2" to "Type 2 diabetes", "gestational" to "Gestational diabetes", "other" to "Other")),
    Triple("insulin_type", "Insulin type", listOf("rapid" to "Rapid-acting", "short" to "Short-acting", "intermediate" to "Intermediate-acting", "long" to "Long-acting", "premixed" to "Premixed")),
    Triple("treatment_method", "Treatment method", listOf("none" to "None", "diet" to "Diet control", "exercise" to "Exercise", "oral" to "Oral medication", "insulin" to "Insulin", "glp1" to "GLP-1 injection")),
)

fun accountRoutes(r: Router) {
    r.post("ac/base/email-verification", auth = false) { c ->
        val account = c.obj.need("account").trim()
        val scene = c.obj.need("scene")
        val exists = Db.byAccount(account) != null
        if (scene == "1" && exists) fail("ACCOUNT_EXISTS", "This account is already registered")
        if (scene != "1" && !exists) fail("ACCOUNT_NOT_FOUND", "Account not found")
        Db.codes[account.lowercase() to scene] = Code("%06d".format(random.nextInt(1_000_000)), System.currentTimeMillis() + CODE_TTL)
        true
    }
    r.post("ac/subject", auth = false) { c ->
        val account = c.obj.need("account").trim()
        if (Db.byAccount(account) != null) fail("ACCOUNT_EXISTS", "This account is already registered")
        checkCode(account, "1", c.obj.str("verificationCode"))
        createAccount(account, c.obj.need("password"))
        true
    }
    r.put("ac/subject/reset-password", auth = false) { c ->
        val acc = Db.byAccount(c.obj.need("account")) ?: fail("ACCOUNT_NOT_FOUND", "Account not found")
        checkCode(acc.account, "2", c.obj.str("verificationCode"))
        acc.password = c.obj.need("password")
        Db.sessions.values.removeIf { it.userId == acc.id }
        true
    }
    r.post("ac/st/login", auth = false) { c ->
        val acc = Db.byAccount(c.obj.str("account") ?: "")?.takeIf { it.password == c.obj.str("password") }
            ?: fail("LOGIN_FAILED", "Wrong account or password")
        openSession(acc, c.obj.str("uniqueNative"), c)
    }
    r.post("ac/st/logout") { c -> Db.sessions.remove(c.session!!.token); true }
    r.delete("ac/subject/remove") { c ->
        checkCode(c.user.account, "4", c.obj.str("verificationCode"))
        Db.removeUser(c.user.id)
        true
    }
    r.put("ac/subject") { c ->
        val u = c.user; val o = c.obj
        o.str("nick")?.let { u.nick = it }; o.str("firstName")?.let { u.firstName = it }; o.str("lastName")?.let { u.lastName = it }
        o.str("gender")?.let { u.gender = it }; o.str("birthDate")?.let { u.birthDate = it }; o.str("mobile")?.let { u.mobile = it }
        o.str("email")?.let { u.email = it }; o.str("avatar")?.let { u.avatar = it }; o.str("emergencyContact")?.let { u.emergencyContact = it }
        true
    }
    r.put("ac/subject/health") { c -> c.user.health = c.obj.deepCopy(); true }
    r.get("ac/subject/profile") { c ->
        val u = c.user
        linkedMapOf("account" to u.account, "avatar" to u.avatar, "birthDate" to u.birthDate, "createTime" to u.createTime,
            "devices" to Db.devices.values.filter { it.userId == u.id }.map {
                linkedMapOf("brand" to it.brand, "lastLogin" to it.lastLogin, "name" to it.name, "platform" to it.platform,
                    "system" to it.system, "deviceId" to it.id, "uniqueNative" to it.uniqueNative, "version" to it.version)
            },
            "email" to u.email, "emergencyContact" to u.emergencyContact, "firstName" to u.firstName, "gender" to u.gender,
            "health" to u.health, "lastName" to u.lastName, "mobile" to u.mobile, "nick" to u.nick, "familyMember" to familySize(u.id))
    }
    r.get("ac/subject") { c ->
        val u = c.user
        val dev = c.q("uniqueNative")?.let { n -> Db.devices.values.firstOrNull { it.userId == u.id && it.uniqueNative == n } }
            ?: Db.devices[c.session!!.deviceId]!!
        linkedMapOf("account" to u.account, "model" to dev.model, "deviceId" to dev.id, "bindingCode" to u.bindingCode,
            "uniqueNative" to dev.uniqueNative, "nick" to u.nick, "avatar" to u.avatar, "gender" to u.gender, "birthDate" to u.birthDate,
            "health" to u.health, "language" to u.language, "createTime" to u.createTime.toString())
    }
    r.put("ac/subject/device/{id}/model") { c ->
        val model = c.obj.need("model")
        val id = c.v("id").takeUnless { it == "null" || it.isEmpty() } ?: c.session!!.deviceId
        c.device(id).model = model
        true
    }
    r.put("ac/subject/device/{id}/rename") { c -> c.device(c.v("id")).name = c.obj.need("name"); true }
    r.delete("ac/subject/device/{id}") { c ->
        val d = c.device(c.v("id"))
        Db.devices.remove(d.id)
        Db.sessions.values.removeIf { it.deviceId == d.id }
        true
    }
    r.post("notification/push/bind/{rid}") { c -> Db.devices[c.session!!.deviceId]!!.pushId = c.v("rid"); true }
    r.post("ac/subject/user/profile/language") { c -> c.user.language = c.obj.need("language"); true }

    r.get("cgm/user-preference") { c ->
        val keys = c.q("keys")?.split(',')?.map { it.trim() }
        c.user.prefs.filterKeys { keys == null || it in keys }.map { (k, v) -> linkedMapOf("key" to k, "value" to v) }
    }
    r.post("cgm/user-preference") { c -> c.user.prefs[c.obj.need("key")] = c.obj.str("value") ?: ""; true }
    r.post("cgm/user-preference/batch") { c ->
        c.body.asJsonArray.map { it.asJsonObject }.forEach { c.user.prefs[it.need("key")] = it.str("value") ?: "" }
        true
    }
    r.get("cgm/user-preference/glucose-target") { c -> range(c.subject()) }
    r.post("cgm/user-preference/glucose-target") { c ->
        val high = c.obj.long("high")?.toInt() ?: fail("PARAM_ERROR", "Missing high")
        val low = c.obj.long("low")?.toInt() ?: fail("PARAM_ERROR", "Missing low")
        if (low >= high) fail("PARAM_ERROR", "The low target must be below the high target")
        c.user.high = high; c.user.low = low
        c.obj.long("severeHigh")?.let { c.user.severeHigh = it.toInt() }; c.obj.long("severeLow")?.let { c.user.severeLow = it.toInt() }
        true
    }

    r.get("ac/dict/private", auth = false) { c ->
        val keys = c.q("keys")?.split(',')?.map { it.trim() }
        dictionaries.filter { keys == null || it.first in keys }.map { (name, desc, items) ->
            linkedMapOf("description" to desc, "dictionary" to name, "items" to items.mapIndexed { i, (code, value) ->
                linkedMapOf("keyCode" to code, "keyNumber" to i + 1, "value" to value)
            })
        }
    }
    r.get("ac/subject/user/account") { c ->
        val found = listOfNotNull(c.q("account")?.let { Db.byAccount(it) })
        linkedMapOf("list" to found.map { linkedMapOf("account" to it.account, "avatar" to it.avatar, "nick" to it.nick, "sid" to it.id.toString(), "uid" to it.id.toString()) },
            "pageNum" to 1, "pageSize" to 10, "pages" to found.size, "total" to found.size)
    }

    r.post("ac/web-authn/verify", auth = false) { c ->
        val platform = c.obj.need("platform")
        val idn = identityOf(c.obj.need("token"))
        val acc = bindingOf(platform, idn.id)?.let { Db.accounts[it.userId] }
        if (acc != null) linkedMapOf("account" to acc.account, "binding" to true, "bindingAvatar" to acc.avatar, "bindingNick" to acc.nick,
            "token" to openSession(acc, c.obj.str("uniqueNative"), c))
        else linkedMapOf("account" to idn.email, "binding" to false, "bindingAvatar" to idn.picture, "bindingNick" to idn.name, "token" to null)
    }
    // Sign-in with a Google account bound to no account: bind it to the account of its e-mail, or a new one, and log in.
    r.post("ac/web-authn/binding", auth = false) { c ->
        val platform = c.obj.need("platform")
        val idn = identityOf(c.obj.need("token"))
        val acc = bindingOf(platform, idn.id)?.let { Db.accounts[it.userId] }
            ?: ((idn.email?.let { Db.byAccount(it) } ?: createAccount(idn.email ?: "${platform}_${idn.id}", newToken()).also {
                it.nick = idn.name; it.avatar = idn.picture; it.email = idn.email
            }).also { bind(it, platform, idn) })
        openSession(acc, c.obj.str("uniqueNative"), c)
    }
    r.post("ac/web-authn/binding-innner") { c -> bind(c.user, c.obj.need("platform"), identityOf(c.obj.need("token"))); true }
    r.post("ac/web-authn/unbinding") { c ->
        val platform = c.obj.need("platform")
        Db.bindings.removeIf { it.userId == c.user.id && it.platform == platform }
        true
    }
    r.get("ac/web-authn") { c ->
        Db.bindings.filter { it.userId == c.user.id }.map {
            linkedMapOf("avatar" to it.avatar, "bindingTime" to it.time.toString(), "createTime" to it.time.toString(), "id" to it.id,
                "identity" to it.identity, "name" to it.name, "platform" to it.platform, "sid" to it.userId, "status" to "1")
        }
    }
}
