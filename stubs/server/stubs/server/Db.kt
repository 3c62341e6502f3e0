/*
 * The in-memory data of the backend stand-in (stubs/server): accounts, sessions, login devices,
 * sensors, glucose, events, links, messages, OSS objects. Guarded by synchronized(Db).
 */
package stubs.server

import com.google.gson.JsonObject
import java.util.TreeMap

class Account(val id: Long, var account: String, var password: String, val createTime: Long, val bindingCode: String) {
    var nick: String? = null; var firstName: String? = null; var lastName: String? = null; var gender: String? = null
    var birthDate: String? = null; var mobile: String? = null; var email: String? = null; var avatar: String? = null
    var emergencyContact: String? = null; var language: String? = null
    var health: JsonObject? = null
    val prefs = LinkedHashMap<String, String>()
    // glucose target range (mg/dL), the app's own defaults until the user sets one
    var low = 70; var high = 140; var severeLow = 55; var severeHigh = 250
}

class LoginDevice(val id: String, val userId: Long, val uniqueNative: String) {
    var brand: String? = null; var platform: String? = null; var system: String? = null; var version: String? = null
    var name: String? = null; var lastLogin = 0L; var model = "0"; var pushId: String? = null
}

class Session(val token: String, val userId: Long, val deviceId: String)
class Code(val code: String, val expires: Long)
class ThirdBinding(val id: Long, val userId: Long, val platform: String, val identity: String, val name: String?, val avatar: String?, val time: Long)
class Sts(val aki: String, val aks: String, val token: String, val userId: Long, val expires: Long)
class OssObject(val bytes: ByteArray, val type: String?, val etag: String)

/** A sensor session; [fields] holds the bind request's values under the app's wire names. */
class Sensor(val id: Long, val userId: Long, val fields: JsonObject, val fileKey: String) {
    var state = "in_use"; var removeTime: Long? = null; var stack: String? = null
    val readings = TreeMap<Int, Reading>()
    val code: String get() = fields.str("code") ?: ""
    val begin: Long get() = fields.long("beginTime") ?: 0L
    val end: Long get() = fields.long("endTime") ?: 0L
}

class Reading(val deviceId: Long, val userId: Long, val measuredAt: Long, val sn: Int, val value: Int, val lowFlag: Boolean,
              val exFlag: Boolean, val errFlag: Boolean, val polarFlag: Boolean, val transition: String?)

class Warning(val id: Long, val userId: Long, val deviceId: Long, val value: Double, val warnTime: String, val warnType: String)
class Message(val id: Long, val userId: Long, val bizType: Long, val subcategory: String, val title: String, val content: String,
              val params: Map<String, String>?, val time: Long) { var read = false }
class Feedback(val userId: Long, val content: String?, val type: String?, val images: String?, val time: Long)
class FollowRequest(val id: Long, val applicantId: Long, val handlerId: Long, val type: String, val remark: String?, val source: String, val time: Long) {
    var state = "pending"; var updateTime = time
}
/** [sharerId] shares glucose with [followerId]; each side keeps its own remark for the other. */
class Link(val sharerId: Long, val followerId: Long, val source: String, val time: Long) {
    var sharerRemark: String? = null; var followerRemark: String? = null; var special = false
}
class Family(val id: Long, val headId: Long, val time: Long) { val members = mutableListOf<FamilyMember>() }
class FamilyMember(val id: Long, val userId: Long, var remarkName: String?, val time: Long) { var joined = false }

object Db {
    private var seq = 1000L
    fun nextId() = ++seq
    val accounts = LinkedHashMap<Long, Account>()
    val devices = LinkedHashMap<String, LoginDevice>()
    val sessions = HashMap<String, Session>()
    val codes = HashMap<Pair<String, String>, Code>()
    val bindings = mutableListOf<ThirdBinding>()
    val sts = HashMap<String, Sts>()
    val objects = HashMap<String, OssObject>()
    val sensors = LinkedHashMap<Long, Sensor>()
    val events = LinkedHashMap<Long, JsonObject>()
    val warnings = mutableListOf<Warning>()
    val messages = mutableListOf<Message>()
    val feedback = mutableListOf<Feedback>()
    val requests = mutableListOf<FollowRequest>()
    val links = mutableListOf<Link>()
    val families = mutableListOf<Family>()

    fun clear() {
        listOf(accounts, devices, sessions, codes, sts, objects, sensors, events).forEach { it.clear() }
        listOf(bindings, warnings, messages, feedback, requests, links, families).forEach { it.clear() }
    }

    fun message(userId: Long, bizType: Long, subcategory: String, title: String, content: String, params: Map<String, String>? = null) {
        messages += Message(nextId(), userId, bizType, subcategory, title, content, params, System.currentTimeMillis())
    }

    fun byAccount(account: String) = accounts.values.firstOrNull { it.account.equals(account.trim(), ignoreCase = true) }

    /** Removes an account and everything that belongs to it or names it. */
    fun removeUser(id: Long) {
        accounts.remove(id)
        devices.values.removeIf { it.userId == id }
        sessions.values.removeIf { it.userId == id }
        bindings.removeIf { it.userId == id }
        sensors.values.removeIf { it.userId == id }
        events.values.removeIf { it.long("userID") == id }
        warnings.removeIf { it.userId == id }
        messages.removeIf { it.userId == id }
        requests.removeIf { it.applicantId == id || it.handlerId == id }
        links.removeIf { it.sharerId == id || it.followerId == id }
        families.removeIf { it.headId == id }
        families.forEach { f -> f.members.removeIf { it.userId == id } }
    }
}
