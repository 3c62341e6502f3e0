/*
 * Drives Me → Report end to end under Robolectric. An account gets three uploaded readings and
 * signs in. It then opens the report list, opens the report in the web PDF preview and shares it.
 * StoredGlucose seeds the backend and taps views, while follow and waitUntil from AppTestBase move
 * to each new screen and wait for the list and the share chooser, which arrive asynchronously.
 * Logging out after the test keeps its session from reaching the next one.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.testing.Backend
import com.torrovik.cgm.sejoycgm.vvm.fragment.MeFragment
import com.torrovik.cgm.sejoycgm.vvm.fragment.StoredGlucose
import com.torrovik.cgm.sejoycgm.vvm.fragment.StoredGlucose.at
import com.torrovik.cgm.sejoycgm.vvm.fragment.StoredGlucose.day
import com.torrovik.cgm.sejoycgm.vvm.fragment.StoredGlucose.label
import com.torrovik.cgm.sejoycgm.vvm.fragment.StoredGlucose.page
import com.torrovik.cgm.sejoycgm.vvm.fragment.StoredGlucose.sensor
import com.torrovik.cgm.sejoycgm.vvm.fragment.StoredGlucose.tap
import com.torrovik.cgm.sejoycgm.vvm.fragment.StoredGlucose.text
import com.torrovik.cgm.sejoycgm.vvm.fragment.StoredGlucose.upload
import java.net.URLDecoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

class GlucoseReportTest : AppTestBase() {

    @After
    fun logOutAfter() = StoredGlucose.logOut()

    /** Me → Report lists the sensor's report; it opens in the PDF viewer, and share sends the downloaded PDF. */
    @Test
    fun reportOpensInThePdfViewerAndSharesTheDownloadedPdf() {
        val token = Backend.readyAccount("report@example.com", "Passw0rd!")
        // Three readings five minutes apart, at 100, 150 and 200 mg/dL, give the count of 3 and
        // the average (100 + 150 + 200) / 3 = 150 that the PDF is checked for at the end.
        upload(token, sensor(token), listOf("10:00", "10:05", "10:10").map { at(day(1), it) }, listOf(100, 150, 200))
        val home = signIn("report@example.com", "Passw0rd!", HomeActivity::class.java)
        // The third tab is Me, whose page holds the report entry.
        home.findViewById<ViewGroup>(R.id.homeTabWidget).getChildAt(2).tap()
        page(home, MeFragment::class.java).findViewById<View>(R.id.tvReport).tap()
        val reports = follow(GlucoseReportActivity::class.java)
        val list = reports.findViewById<RecyclerView>(R.id.rv)
        waitUntil { list.childCount == 1 }
        assertEquals("CGM-S1", list.getChildAt(0).text(R.id.tvSensorNumber))
        assertEquals("${label(day(10))}~${label(day(1))}", list.getChildAt(0).text(R.id.tvTime))

        list.getChildAt(0).tap()
        val viewer = follow(PDFPreviewWebActivity::class.java)
        val page = shadowOf(viewer.window.decorView.allViews.filterIsInstance<WebView>().first()).lastLoadedUrl
        assertTrue(page, page.startsWith("https://app-test.example/#/pdfPreview?url="))
        // The PDF address sits URL-encoded in the url parameter, so it is decoded before it is
        // compared with the stub server's report-file path.
        assertTrue(URLDecoder.decode(page.substringAfter("url="), "UTF-8").startsWith(StubServer.baseUrl + "report-file/"))

        viewer.findViewById<View>(com.dallelor.torrovik.widget.R.id.custom_widget_title_bar_right).tap()
        var chooser: Intent? = null
        // The chooser shows up only after the tap's asynchronous work, so the started-activity
        // queue is polled and the lambda stores what it finds.
        waitUntil { chooser = shadowOf(viewer).nextStartedActivity; chooser != null }
        val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(listOf(Intent.ACTION_SEND, "application/pdf"), listOf(send.action, send.type))
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.torrovik.cgm.sejoycgm.foreign.fileprovider", uri.authority)
        // ISO-8859-1 maps every byte to one character, so the binary PDF reads as text without
        // decoding errors and its plain-text markers can be searched.
        val pdf = viewer.contentResolver.openInputStream(uri)!!.use { String(it.readBytes(), Charsets.ISO_8859_1) }
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Readings: 3") && pdf.contains("Average: 150 mg/dL"))
    }
}
