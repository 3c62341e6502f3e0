/*
 * Tests the web container screen against pages served by a local HTTP server. The helper load()
 * stands in for the fetch that Robolectric's WebView does not do, so each page's title reaches the
 * view's clients. The server answers any path with a page titled after the capitalised file name,
 * so page("guide") yields the title "Guide". A single test then checks the title bar, setUrl,
 * script evaluation, stepping back in history, and cookie clearing, in that order.
 */
package com.torrovik.web

import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.vvm.activity.WebActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.net.URL

class WebContainerTest : AppTestBase() {

    /** Pages served on this machine. */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val name = ex.requestURI.path.trim('/').removeSuffix(".html")
            val page = "<html><head><title>${name.replaceFirstChar { it.uppercase() }}</title></head><body></body></html>".toByteArray()
            // The length sent is the exact byte count of the page, so readText gets the whole
            // body.
            ex.sendResponseHeaders(200, page.size.toLong())
            ex.responseBody.use { it.write(page) }
        }
        start()
    }

    private fun page(name: String) = "http://127.0.0.1:${server.address.port}/$name.html"

    @After
    fun stopServer() = server.stop(0)

    /** Plays the web engine: fetches the page the view was asked to load and reports it as loaded. */
    private fun load(view: WebView) {
        val url = shadowOf(view).lastLoadedUrl
        // The page must have a title element, or the !! ends the test with an exception.
        val title = Regex("<title>(.*)</title>").find(URL(url).readText())!!.groupValues[1]
        // Recording each loaded URL gives the view a history, and the first back press below
        // relies on it to step back.
        shadowOf(view).pushEntryToHistory(url)
        shadowOf(view).webChromeClient.onReceivedTitle(view, title)
        shadowOf(view).webViewClient.onPageFinished(view, url)
    }

    /** The container loads a page, is sent to another (setUrl), runs script (loadJS), steps back in its history, and clears its caches. */
    @Test
    fun containerLoadsNavigatesRunsScriptAndClears() {
        WebActivity.start(RuntimeEnvironment.getApplication(), page("model"))
        val web = follow(WebActivity::class.java)
        // single() fails unless the screen holds exactly one fragment.
        val fragment = web.supportFragmentManager.fragments.single() as JSWebFragment
        val view = (fragment.view as ViewGroup).getChildAt(0) as WebView
        val title = web.findViewById<TextView>(com.dallelor.torrovik.widget.R.id.custom_widget_title_bar_title)
        load(view)
        assertEquals("Model", title.text.toString())
        fragment.setUrl(page("guide"))
        load(view)
        assertEquals("Guide", title.text.toString())

        fragment.loadJS("window.scrollTo(0, 0);")
        // The script may be evaluated after loadJS returns, so the test waits until the view has
        // recorded it.
        waitUntil { shadowOf(view).lastEvaluatedJavascript != null }
        assertEquals("window.scrollTo(0, 0);", shadowOf(view).lastEvaluatedJavascript)

        web.onBackPressed() // back in the page history, the screen stays
        assertEquals(1, shadowOf(view).goBackInvocations)
        assertFalse(web.isFinishing)

        // The cookie lets the test see that clearAll removed it. The test also expects the back
        // press after clearing to finish the screen.
        CookieManager.getInstance().setCookie(page("model"), "session=42")
        WebCacheManager.clearAll(web)
        assertNull(CookieManager.getInstance().getCookie(page("model")))
        web.onBackPressed()
        assertTrue(web.isFinishing)
    }
}
