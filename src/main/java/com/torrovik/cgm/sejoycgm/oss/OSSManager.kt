/*
 * Uploads local files to an OSS bucket through the Alibaba OSS SDK with STS token credentials, and
 * tracks each upload by its local path. upload generates an object key, starts an async put with
 * this manager as the completion callback, and stores an UploadTask in taskMap holding the async
 * handle and the public URL. SDK progress, success and failure events find their task by the
 * request's upload path and pass it to the caller's lambdas on the main thread. Finished entries
 * are removed from the map. The setters return the manager so they can be chained before upload.
 */
package com.torrovik.cgm.sejoycgm.oss

import android.content.Context
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.dallelor.tools.base.util.LoggerLib
import com.dallelor.tools.base.util.ThreadUtilLib
import com.torrovik.cgm.library.util.Log2FileUtil
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

class OSSManager(val context: Context, val params: Params) :
    OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    // Default callbacks only build a logging lambda without running it
    private var process: (String, String, Int) -> Unit = { _, _, _ ->
        { LoggerLib.e("内置进度") }
    }
    private var error: (String, String, String) -> Unit = { _, _, _ ->
        { LoggerLib.e("内置错误") }
    }
    private var complete: (String, String) -> Unit = { _, _ ->
        { LoggerLib.e("内置完成") }
    }
    /**
     * Keyed by local file path. Uploading the same path again overwrites the entry, so only the
     * later task is reported or cancelled.
     */
    private val taskMap = ConcurrentHashMap<String, UploadTask>()
    private var ossClient: OSSClient? = null
    /**
     * Creates the client on the first call and reuses it after that, so the credentials and
     * timeouts from params are fixed at that point.
     */
    fun getOss(): OSSClient {
        OSSLog.enableLog()
        if (ossClient == null) {
            val endpoint = params.endpoint
            val stsTokenCredentialProvider = OSSStsTokenCredentialProvider(
                params.accessKeyId,
                params.accessKeySecret,
                params.securityToken
            )
            val clientConfiguration = ClientConfiguration()
            clientConfiguration.connectionTimeout = 15 * 1000 // 连接超时15秒
            clientConfiguration.socketTimeout = 15 * 1000 // socket超时15秒
            clientConfiguration.maxConcurrentRequest = 9 // 最大并发请求数
            clientConfiguration.maxErrorRetry = 2 // 失败后最大重试次数
            ossClient = OSSClient(context, endpoint, stsTokenCredentialProvider, clientConfiguration)
        }
        return ossClient!!
    }

    fun setProcess(process: (localPath: String, remoteUrl: String, percent: Int) -> Unit): OSSManager {
        this.process = process
        return this
    }

    fun setError(error: (localPath: String, remoteUrl: String, errorInfo: String) -> Unit): OSSManager {
        this.error = error
        return this
    }

    fun setComplete(complete: (localPath: String, remoteUrl: String) -> Unit): OSSManager {
        this.complete = complete
        return this
    }

    fun upload(localFilePath: String) {
        val remoteFilePath = getRemotePath(localFilePath)
        if (remoteFilePath.isEmpty()) {
            error.invoke(localFilePath, "", "localFilePath is null")
            return
        }
        val put = PutObjectRequest(
            params.bucketName, remoteFilePath, localFilePath
        )
        // 设置上传进度回调
        put.progressCallback =
            OSSProgressCallback { request: PutObjectRequest?, currentSize: Long, totalSize: Long ->
                val percent: Int = (100 * currentSize / totalSize).toInt()
                // Events that arrive before upload stores the entry find no task and are dropped.
                // Percent is integer math, e.g. 512 of 2048 bytes gives 25.
                val task = taskMap[request?.uploadFilePath]
                // Locking the task makes process rise only monotonically across concurrent SDK
                // events. It starts at -1, so a first 0% is posted, but a repeated 25% is not.
                val rose = task != null && synchronized(task) {
                    if (percent > task.process) {
                        task.process = percent
                        true
                    } else {
                        false
                    }
                }
                if (task != null && rose) {
                    ThreadUtilLib.instance.postMainThread {
                        process.invoke(task.localPath, task.remoteUrl, percent)
                    }
                }
            }
        // Passing this routes completion to onSuccess or onFailure. The returned handle is kept
        // for cancelTask and release.
        val ossAsyncTask: OSSAsyncTask<PutObjectResult> = getOss().asyncPutObject(put, this)
        // Strips any scheme so the URL is always https with the bucket as a subdomain of the
        // endpoint host, followed by the object key.
        val endpoint = params.endpoint
            .let {
                when {
                    it.startsWith("https://") -> {
                        it.replace("https://", "")
                    }

                    it.startsWith("http://") -> {
                        it.replace("http://", "")
                    }

                    else -> it
                }
            }
        val remoteUrl = "https://" + params.bucketName + "." + endpoint + "/" + remoteFilePath
        taskMap[localFilePath] = UploadTask(localFilePath, ossAsyncTask, remoteUrl)
    }

    fun upload(localFilePathList: List<String>) {
        for (localFilePath in localFilePathList) {
            upload(localFilePath)
        }
    }

    /**
     * complete runs only when the task is still in the map.
     */
    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
        ThreadUtilLib.instance.postMainThread {
            taskMap[request?.uploadFilePath]?.let { complete.invoke(it.localPath, it.remoteUrl) }
            LoggerLib.d(
                "上传成功 >>> \n"
                        + "本地文件：" + request?.uploadFilePath + "\n"
                        + "远程文件：" + taskMap[request?.uploadFilePath]?.remoteUrl + "}"
            )
            Log2FileUtil.instance.writeE("上传失败 >>> 本地文件：" + request?.uploadFilePath + ", 远端路径： " + request?.objectKey)
            // Removal comes last because the log line above reads remoteUrl from the map.
            taskMap.remove(request?.uploadFilePath)
        }

    }

    override fun onFailure(
        request: PutObjectRequest?, clientException: ClientException?,
        serviceException: ServiceException?
    ) {
        ThreadUtilLib.instance.postMainThread {
            LoggerLib.d(
                "上传失败 >>> 本地文件：" + request?.uploadFilePath + ", 远端路径： " + request?.objectKey
            )
            Log2FileUtil.instance.writeE("上传失败 >>> 本地文件：" + request?.uploadFilePath + ", 远端路径： " + request?.objectKey)
            // Missing request or task yields empty strings. An absent exception appears as "null"
            // in the message.
            error.invoke(
                request?.uploadFilePath ?: "",
                taskMap[request?.uploadFilePath]?.remoteUrl ?: "",
                "clientException: " + clientException?.message
                        + ", serviceException: " + serviceException?.message
            )
            taskMap.remove(request?.uploadFilePath)
        }

    }

    /**
     * Unknown paths are ignored, and the map entry is left in place.
     */
    fun cancelTask(filePath: String) {
        val uploadTask = taskMap[filePath]
        uploadTask?.task?.cancel()
    }

    /**
     * Cancels only tasks that are not completed. Entries and the client stay as they are.
     */
    fun release() {
        for (mutableEntry in taskMap.entries) {
            val value = mutableEntry.value
            if (!value.task.isCompleted) {
                value.task.cancel()
            }
        }
    }

    /**
     * parentPath is an optional folder prefix for object keys. Its leading and trailing slashes
     * are trimmed by getRemotePath.
     */
    data class Params(
        val endpoint: String,
        val accessKeyId: String,
        val accessKeySecret: String,
        val securityToken: String,
        val bucketName: String,
        val parentPath: String = ""
    )

    /**
     * The key is the prefix, the reversed current millis, a random 0–99, and the local file's
     * extension. For example, parentPath "/logs/", millis 12345, random 7 and "a.txt" give
     * "logs/54321_7.txt". A name with no dot gives "54321_7.".
     */
    private fun getRemotePath(localFilePath: String): String {
        val file = File(localFilePath)
        val parentPath = params.parentPath.removePrefix("/")
            .removeSuffix("/")
            .let {
                if (it.isEmpty()) {
                    return@let ""
                }
                "$it/"
            }
        val t = System.currentTimeMillis().toString().reversed()
        val r = Random.nextInt(100)
        return "$parentPath${t}_${r}.${file.name.substringAfterLast(".", "")}"
    }

    /**
     * process holds the highest percent reported so far. The default of -1 lets the first 0% count
     * as a rise.
     */
    data class UploadTask(
        val localPath: String,
        val task: OSSAsyncTask<PutObjectResult>,
        var remoteUrl: String = "",
        var process: Int = -1
    )
}
