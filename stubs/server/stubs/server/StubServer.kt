/*
 * Stands in for the app's HTTP backend (accounts, sensors, glucose, statistics, events, settings,
 * follow and family links, messages and the OSS object store), which can't be had here.
 * A small in-memory server on 127.0.0.1 for the endpoints the app calls. Every answer is HTTP 200
 * with the envelope {"code","message","data","traceId"}; "SUCCESS" is the success code, a missing
 * or unknown token on a guarded endpoint gives "USER_NOT_LOGIN".
 */
package stubs.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.time.DateTimeException
import java.time.ZoneId
import java.util.UUID
import java.util.concurrent.Executors

object StubServer {
    private var server: HttpServer? = null
    val gson = GsonBuilder().serializeNulls().create()
    private val router = Router().also {
        accountRoutes(it); ossRoutes(it); sensorRoutes(it); glucoseRoutes(it); socialRoutes(it)
    }

    /**
     * Binds 127.0.0.1 (once) on the port the build reserved for it (system property stub.server.port), else on a
     * free one, and returns the port. Its threads are daemons: it never holds the JVM open.
     */
    @Synchronized
    fun start(): Int {
        server?.let { return it.address.port }
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", System.getProperty("stub.server.port")?.toInt() ?: 0), 0)
        s.executor = Executors.newCachedThreadPool { r -> Thread(r, "stub-server").apply { isDaemon = true } }
        s.createContext("/") { handle(it) }
        // the dispatcher thread takes the daemon state of the thread that starts the server
        Thread { s.start() }.apply { isDaemon = true; start(); join() }
        server = s
        return s.address.port
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Clears every account and all their data. */
    fun reset() = synchronized(Db) { Db.clear() }

    val port: Int get() = server?.address?.port ?: error("server not started")
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    /** The last verification code issued to [account] for [scene] ("1" register, "2" reset, "4" remove); no mail is sent. */
    fun lastVerificationCode(account: String, scene: String): String? =
        synchronized(Db) { Db.codes[account.lowercase() to scene]?.code }

    /** The bytes of an uploaded OSS object, from the public URL the app builds (or the object key). */
    fun objectAt(url: String): ByteArray? = synchronized(Db) { Db.objects[objectKey(url)]?.bytes }

    /** When the last request came in (ms): tests wait for the app's requests to die down. */
    @Volatile
    var lastRequestAt = 0L

    private fun handle(ex: HttpExchange) {
        lastRequestAt = System.currentTimeMillis()
        try {
            // (scheme-specific part: a path that starts "//" is no authority here)
            val segs = ex.requestURI.rawSchemeSpecificPart.substringBefore('?').split('/').filter { it.isNotEmpty() }.map { decode(it) }
            val query = parseQuery(ex.requestURI.rawQuery)
            val body = ex.requestBody.readBytes()
            if (segs.firstOrNull() == BUCKET) return ossObject(ex, segs.drop(1).joinToString("/"), body)
            if (segs.firstOrNull() == "report-file" && ex.requestMethod == "GET") return reportFile(ex, segs.drop(1))
            val found = router.find(ex.requestMethod, segs)
            if (found == null) {
                send(ex, 404, "application/json", envelope("NOT_FOUND", "No endpoint ${ex.requestMethod} /${segs.joinToString("/")}", null))
                return
            }
            val (route, vars) = found
            val call = Call(ex.requestMethod, vars, query, ex.requestHeaders, String(body, Charsets.UTF_8))
            val json = synchronized(Db) {
                try {
                    if (route.auth) {
                        val s = Db.sessions[call.headers.getFirst("Torrovik-Ia") ?: ""]
                        val u = s?.let { Db.accounts[it.userId] } ?: fail("USER_NOT_LOGIN", "Please log in again")
                        call.session = s; call.user = u
                    }
                    envelope("SUCCESS", "ok", route.handler(call))
                } catch (b: Biz) {
                    envelope(b.code, b.message ?: "", b.data)
                } catch (e: RuntimeException) {
                    envelope("PARAM_ERROR", "Bad request: ${e.message}", null)
                }
            }
            send(ex, 200, "application/json; charset=utf-8", json)
        } catch (t: Throwable) {
            runCatching { send(ex, 500, "application/json", envelope("SERVER_ERROR", t.toString(), null)) }
        } finally {
            ex.close()
        }
    }

    private fun envelope(code: String, message: String, data: Any?): String =
        gson.toJson(linkedMapOf("code" to code, "message" to message, "data" to data, "traceId" to UUID.randomUUID().toString()))

    fun send(ex: HttpExchange, status: Int, type: String?, text: String) = send(ex, status, type, text.toByteArray())

    fun send(ex: HttpExchange, status: Int, type: String?, bytes: ByteArray) {
        type?.let { ex.responseHeaders.set("Content-Type", it) }
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    /** Percent-decoding only: the app doesn't encode its queries, so a '+' is a plus. */
    private fun decode(s: String) = URLDecoder.decode(s.replace("+", "%2B"), Charsets.UTF_8)

    private fun parseQuery(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=', "")) }

    fun objectKey(url: String): String {
        val path = if (url.contains("://")) URI(url).rawPath.trimStart('/') else url.trimStart('/')
        return decode(path).removePrefix("$BUCKET/")
    }
}

/** A business error: HTTP 200 with [code], [message] shown by the app, and optional [data]. */
class Biz(val code: String, message: String, val data: Any? = null) : RuntimeException(message)

fun fail(code: String, message: String, data: Any? = null): Nothing = throw Biz(code, message, data)

class Call(val method: String, val vars: Map<String, String>, val query: Map<String, String>, val headers: Headers, val text: String) {
    var session: Session? = null
    lateinit var user: Account
    val body: JsonElement by lazy { if (text.isBlank()) JsonNull.INSTANCE else JsonParser.parseString(text) }
    val obj: JsonObject get() = body as? JsonObject ?: JsonObject()

    /** A query value; empty and the text "null" (how the app sends a null) count as absent. */
    fun q(name: String): String? = query[name]?.takeUnless { it.isEmpty() || it == "null" }
    fun qLong(name: String): Long? = q(name)?.toLongOrNull()
    fun v(name: String): String = vars.getValue(name)
    val zone: ZoneId
        get() = try { headers.getFirst("X-Timezone")?.let { ZoneId.of(it) } ?: ZoneId.systemDefault() } catch (e: DateTimeException) { ZoneId.systemDefault() }
}

class Route(val method: String, val parts: List<String>, val auth: Boolean, val handler: (Call) -> Any?)

class Router {
    private val routes = mutableListOf<Route>()
    private fun add(m: String, p: String, auth: Boolean, h: (Call) -> Any?) {
        routes += Route(m, p.trim('/').split('/'), auth, h)
    }
    fun get(p: String, auth: Boolean = true, h: (Call) -> Any?) = add("GET", p, auth, h)
    fun post(p: String, auth: Boolean = true, h: (Call) -> Any?) = add("POST", p, auth, h)
    fun put(p: String, auth: Boolean = true, h: (Call) -> Any?) = add("PUT", p, auth, h)
    fun delete(p: String, auth: Boolean = true, h: (Call) -> Any?) = add("DELETE", p, auth, h)

    /** The matching route with the most literal segments, and its {variables}. */
    fun find(method: String, segs: List<String>): Pair<Route, Map<String, String>>? = routes
        .filter { r -> r.method == method && r.parts.size == segs.size && r.parts.indices.all { r.parts[it].startsWith("{") || r.parts[it] == segs[it] } }
        .maxByOrNull { r -> r.parts.count { !it.startsWith("{") } }
        ?.let { r -> r to r.parts.indices.filter { r.parts[it].startsWith("{") }.associate { r.parts[it].trim('{', '}') to segs[it] } }
}

// ---- JSON body helpers: the first of the names present (the app's classes and their callers name some fields differently)
fun JsonObject.str(vararg names: String): String? = names.firstNotNullOfOrNull { n -> get(n)?.takeIf { it.isJsonPrimitive }?.asString }
fun JsonObject.long(vararg names: String): Long? = str(*names)?.let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() }
fun JsonObject.dbl(vararg names: String): Double? = str(*names)?.toDoubleOrNull()
fun JsonObject.bool(vararg names: String): Boolean? = str(*names)?.toBooleanStrictOrNull()
fun JsonObject.need(vararg names: String): String = str(*names) ?: fail("PARAM_ERROR", "Missing ${names.first()}")

/** A PageHelper-style page (pageNum from 1) of [all], each item mapped by [map]. */
fun <T> page(all: List<T>, pageNum: Long?, pageSize: Long?, map: (T) -> Any?): Map<String, Any?> {
    val size = (pageSize ?: 10).coerceAtLeast(1)
    val num = (pageNum ?: 1).coerceAtLeast(1)
    val pages = (all.size + size - 1) / size
    val items = all.drop(((num - 1) * size).toInt().coerceAtMost(all.size)).take(size.toInt()).map(map)
    return linkedMapOf("pageNum" to num, "pageSize" to size, "size" to items.size, "total" to all.size, "pages" to pages,
        "hasNextPage" to (num < pages), "nextPage" to if (num < pages) num + 1 else 0, "list" to items)
}
