/*
 * Shows a PDF inside a web page hosted by PDFFragment, and lets the user share the PDF file
 * itself. start encodes the PDF address into a preview page URL passed as PARAM_URL and keeps the
 * raw address under PARAMS_PDF_URL. The fragment receives the activity's extras as arguments and
 * reports page events back through the IOpenWebViewConfig callbacks. The title bar's share button
 * downloads the raw address with OkHttp on a background thread into the cache directory. Back on
 * the main thread, it offers the file to a chooser through a FileProvider content URI. Back
 * presses go to the fragment first.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import androidx.core.content.FileProvider
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.extend.toast
import com.dallelor.tools.base.util.LoggerLib
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.base.BaseViewModel
import com.torrovik.cgm.sejoycgm.databinding.ActivityPdfPreviewWebBinding
import com.torrovik.cgm.sejoycgm.vvm.fragment.PDFFragment
import com.torrovik.cgm.sejoycgm.widget.LoadingDialog
import com.torrovik.web.IOpenWebViewConfig
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URLEncoder
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody

/**
 * PDF预览WebViewActivity
 */
class PDFPreviewWebActivity : BaseActivity<ActivityPdfPreviewWebBinding, BaseViewModel>(),
    IOpenWebViewConfig {

    companion object {
        const val PARAMS_PDF_URL = "params_pdf_url"

        @JvmStatic
        fun start(context: Context, pdfUrl: String?) {
            // A null or empty address starts nothing.
            if (pdfUrl.isNullOrEmpty()) return

            // 将 PDF URL 编码为 WebViewActivity 期望的格式
            safeStartIntent(context, PDFPreviewWebActivity::class.java) {
                val loadUrl = "https://app-test.example/#/pdfPreview?url=" + URLEncoder.encode(pdfUrl, "UTF-8")
                putExtra("PARAM_URL", loadUrl)
                putExtra(PARAMS_PDF_URL, pdfUrl) // 保存原始的 PDF URL 用于分享
            }
        }
    }

    /**
     * 获取当前 PDF URL
     */
    private fun getCurrentPdfUrl(): String? {
        return intent.getStringExtra(PARAMS_PDF_URL)
    }

    /**
     * A fragment already in the frame, such as one restored after recreation, is reused, and the
     * callback is pointed at this new activity instance. Only a freshly created fragment receives
     * the intent extras as arguments.
     */
    private val pdfFragment by lazy {
        (supportFragmentManager.findFragmentById(binding.frameLayout.id) as? PDFFragment)
            ?.apply { setActivityWebViewConfig(this@PDFPreviewWebActivity) }
            ?: PDFFragment().apply {
                setActivityWebViewConfig(this@PDFPreviewWebActivity)
                // 传递 Activity 的 intent extras 到 Fragment
                arguments = intent.extras
            }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Adding only when the fragment is not yet added avoids stacking a second fragment in the
        // frame after recreation.
        if (!pdfFragment.isAdded) {
            supportFragmentManager.beginTransaction()
                .add(binding.frameLayout.id, pdfFragment)
                .commit()
        }

        // 设置分享按钮点击事件
        binding.titleBar.setRightClick {
            sharePDF()
        }
    }

    override fun initObserver() {}

    override fun loadData(savedInstanceState: Bundle?) {}

    override fun onOpenReceivedTitle(title: String?) {
        LoggerLib.d(title ?: "")
        binding.titleBar.setTitle(title)
    }

    /**
     * 从 URL 中提取文件名
     * @return 文件名，如果无法提取则返回 null
     */
    private fun extractFileNameFromUrl(pdfUrl: String?): String? {
        if (pdfUrl == null) return null
        try {
            // 提取 URL 路径的最后一段
            val urlWithoutParams = pdfUrl.substringAfterLast("/")
            // 移除查询参数
            val fileName = urlWithoutParams.substringBefore("?")
            // 检查是否带有扩展名
            return if (fileName.isNotEmpty() && fileName.contains(".")) {
                fileName
            } else {
                null
            }
        } catch (e: Exception) {
            return null
        }
    }

    override fun onOpenProgressChanged(newProgress: Int) {
    }

    override fun onOpenPageStarted(view: WebView?, url: String?) {
        LoggerLib.d("PDF 开始加载: $url")
    }

    override fun onOpenPageFinished(view: WebView?, url: String?) {
        LoggerLib.d("PDF 加载完成: $url")
    }

    override fun onOpenInterceptUrl(view: WebView?, url: String?): Boolean {
        return false
    }

    override fun dispatchBridgeData(name: String, data: String?) {

    }

    /**
     * 配置变化（如屏幕方向改变）时记录日志
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LoggerLib.d("PDFPreviewWebActivity: 配置变化，屏幕方向: ${newConfig.orientation}")
    }

    override fun onBackPressed() {
        // 优先让 PDFFragment 处理返回事件
        if (!pdfFragment.onBackPressedInterception()) {
            // PDFFragment 没有拦截，让 Activity 处理
            super.onBackPressed()
        }
    }

    /**
     * 分享 PDF 文件
     */
    private fun sharePDF() {
        val pdfUrl = getCurrentPdfUrl()
        if (pdfUrl.isNullOrEmpty()) return

        // 判断是否是网络资源
        if (pdfUrl.startsWith("http://") || pdfUrl.startsWith("https://")) {
            downloadAndSharePDF(pdfUrl)
        }
    }

    /**
     * 下载 PDF 文件并分享
     */
    private fun downloadAndSharePDF(url: String) {
        showLoading(LoadingDialog.STATE.LOADING)

        // A fresh single-thread executor is created for each share and shut down in finally once
        // its one task ends.
        val executor = Executors.newSingleThreadExecutor()
        val handler = Handler(Looper.getMainLooper())

        executor.execute {
            try {
                // 创建 OkHttpClient 下载文件
                val client = OkHttpClient.Builder()
                    .build()

                val request = Request.Builder()
                    .url(url)
                    .build()

                // execute() blocks while waiting for the response, which is why this runs on the
                // executor. All UI work is posted to the main-looper handler.
                val response = client.newCall(request).execute()

                if (response.isSuccessful && response.body != null) {
                    // 保存文件到缓存目录
                    val pdfFile = savePDFToLocal(response.body!!, url)

                    handler.post {
                        dismissLoading()
                        if (pdfFile != null && pdfFile.exists()) {
                            sharePDFFile(pdfFile)
                        } else {
                            toast("PDF 下载失败")
                        }
                    }
                } else {
                    response.close()
                    handler.post {
                        dismissLoading()
                        toast("PDF 下载失败: ${response.code}")
                    }
                }
            } catch (e: Exception) {
                LoggerLib.e("下载 PDF 失败: ${e.message}")
                handler.post {
                    dismissLoading()
                    toast("PDF 下载失败: ${e.message}")
                }
            } finally {
                executor.shutdown()
            }
        }
    }

    /**
     * 保存 PDF 文件到本地，保持原文件名
     */
    private fun savePDFToLocal(responseBody: okhttp3.ResponseBody, url: String): File? {
        return try {
            // When the URL yields no usable name, a timestamped name is used, so the shared file
            // still ends in .pdf.
            val fileName = extractFileNameFromUrl(url) ?: "shared_pdf_${System.currentTimeMillis()}.pdf"
            val pdfFile = File(cacheDir, fileName)

            // 如果文件已存在，先删除
            if (pdfFile.exists()) {
                pdfFile.delete()
            }

            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null

            try {
                val fileReader = ByteArray(4096)
                var fileSizeDownloaded = 0L

                inputStream = responseBody.byteStream()
                outputStream = FileOutputStream(pdfFile)

                // The body is copied in 4096-byte chunks until read returns -1. The byte count is
                // only logged.
                while (true) {
                    val read = inputStream.read(fileReader)
                    if (read == -1) break
                    outputStream.write(fileReader, 0, read)
                    fileSizeDownloaded += read
                }

                outputStream.flush()
                LoggerLib.d("PDF 文件保存成功: ${pdfFile.absolutePath}, 大小: $fileSizeDownloaded bytes")
                pdfFile
            } finally {
                // The streams are closed even when a read or write throws. That exception then
                // reaches the outer catch, which returns null, and the caller shows it as a
                // download failure.
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: Exception) {
            LoggerLib.e("保存 PDF 文件失败: ${e.message}")
            null
        }
    }

    /**
     * 分享 PDF 文件
     */
    private fun sharePDFFile(pdfFile: File) {
        try {
            // The authority must match a provider declared for the app, with the cache directory
            // among its paths. Otherwise getUriForFile throws, and the catch below reports the
            // share as failed.
            val pdfUri = FileProvider.getUriForFile(
                this,
                "com.torrovik.cgm.sejoycgm.foreign.fileprovider",
                pdfFile
            )

            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "application/pdf"
                putExtra(Intent.EXTRA_STREAM, pdfUri)
                putExtra(Intent.EXTRA_SUBJECT, pdfFile.name)
                // The read grant lets the receiving app open the content URI without any file
                // permission.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            startActivity(Intent.createChooser(intent, "分享 PDF"))
        } catch (e: Exception) {
            LoggerLib.e("分享 PDF 文件失败: ${e.message}")
            toast("分享失败: ${e.message}")
        }
    }
}
