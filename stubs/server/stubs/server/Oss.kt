/*
 * Backend stand-in (stubs/server), the Aliyun OSS end: STS credentials from /ac/oss/sts whose
 * endpoint is this server, and the object store the OSS SDK PUTs to. For an IP endpoint the SDK
 * uses path style (PUT /<bucket>/<key>), signed with the STS key ("OSS <aki>:<HMAC-SHA1>").
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import java.security.MessageDigest
import java.time.Instant
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

const val BUCKET = "cgm-oss"
private const val STS_TTL = 60 * 60 * 1000L

fun ossRoutes(r: Router) {
    r.get("ac/oss/sts") { c ->
        val s = Sts("STS." + newToken().take(20), newToken(), newToken(), c.user.id, System.currentTimeMillis() + STS_TTL)
        Db.sts[s.aki] = s
        val type = c.q("type") ?: "AVATAR_COVER"
        val dir = (if (type == "AVATAR_COVER") "avatar" else type.lowercase()) + "/" + c.user.id
        linkedMapOf("bucketName" to BUCKET, "endpoint" to "http://127.0.0.1:${StubServer.port}", "sk" to s.token, "aks" to s.aks,
            "Expiration" to Instant.ofEpochMilli(s.expires).toString(), "dirPath" to dir, "aki" to s.aki)
    }
}

private fun ossError(ex: HttpExchange, status: Int, code: String, message: String) {
    ex.responseHeaders.set("x-oss-request-id", newToken().take(24))
    StubServer.send(ex, status, "application/xml",
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>$code</Code><Message>$message</Message><RequestId>${newToken().take(24)}</RequestId><HostId>127.0.0.1</HostId></Error>")
}

/** The signature OSS expects for this request, or null when its credentials are unknown or expired. */
private fun expectedSignature(ex: HttpExchange, key: String, sts: Sts?): String? {
    val h = ex.requestHeaders
    if (sts == null || sts.expires < System.currentTimeMillis() || h.getFirst("x-oss-security-token") != sts.token) return null
    val ossHeaders = h.keys.map { it.lowercase() }.filter { it.startsWith("x-oss-") }.sorted().joinToString("") { "$it:${h.getFirst(it).trim()}\n" }
    // The Date header is not checked against the server clock, unlike OSS, which rejects a request
    // whose Date is more than 15 minutes off with RequestTimeTooSkewed.
    val toSign = "${ex.requestMethod}\n${h.getFirst("Content-MD5") ?: ""}\n${h.getFirst("Content-Type") ?: ""}\n${h.getFirst("Date") ?: ""}\n$ossHeaders/$BUCKET/$key"
    val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(sts.aks.toByteArray(), "HmacSHA1")) }
    return Base64.getEncoder().encodeToString(mac.doFinal(toSign.toByteArray()))
}

fun ossObject(ex: HttpExchange, key: String, body: ByteArray) = synchronized(Db) {
    // DELETE falls to the 405 branch here, whereas OSS deletes the object on DELETE.
    when (ex.requestMethod) {
        "PUT" -> {
            val auth = ex.requestHeaders.getFirst("Authorization")?.removePrefix("OSS ") ?: ""
            val expected = expectedSignature(ex, key, Db.sts[auth.substringBefore(':')])
            if (expected == null) return ossError(ex, 403, "InvalidAccessKeyId", "The security token or access key is invalid or expired.")
            if (expected != auth.substringAfter(':')) return ossError(ex, 403, "SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided.")
            // The body is not checked against a Content-MD5 header, unlike OSS, which rejects a
            // mismatch with InvalidDigest.
            val etag = MessageDigest.getInstance("MD5").digest(body).joinToString("") { "%02X".format(it) }
            Db.objects[key] = OssObject(body, ex.requestHeaders.getFirst("Content-Type"), etag)
            ex.responseHeaders.set("ETag", "\"$etag\"")
            ex.responseHeaders.set("x-oss-request-id", newToken().take(24))
            StubServer.send(ex, 200, null, ByteArray(0))
        }
        "GET", "HEAD" -> {
            val o = Db.objects[key] ?: return ossError(ex, 404, "NoSuchKey", "The specified key does not exist.")
            ex.responseHeaders.set("ETag", "\"${o.etag}\"")
            if (ex.requestMethod == "HEAD") {
                ex.responseHeaders.set("Content-Type", o.type ?: "application/octet-stream")
                ex.sendResponseHeaders(200, -1)
            } else StubServer.send(ex, 200, o.type ?: "application/octet-stream", o.bytes)
        }
        else -> ossError(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.")
    }
}
