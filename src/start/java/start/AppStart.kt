package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.testing.AppTestBase
import com.torrovik.cgm.sejoycgm.testing.Backend
import com.torrovik.cgm.sejoycgm.vvm.activity.LaunchActivity
import com.torrovik.cgm.sejoycgm.vvm.activity.LoginActivity
import java.io.File
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import com.torrovik.cgm.sejoycgm.testing.SensorSteps
import stub.sensor.CgmSensorStandIn
import org.robolectric.shadows.ShadowDialog

/**
 * The start (README): the app as Android runs it under Robolectric, with its stand-ins up: App, then the
 * launcher activity; on first launch the privacy dialog is agreed to, and routing opens the screen it picks (the login
 * screen; with -Dstart.account and -Dstart.password, the screen that signing in as that new account opens).
 * Prints the texts of that screen and saves its picture as target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppTestBase() {

    @Test
    fun start() {
        val account = System.getProperty("start.account")
        if (account != null && System.getProperty("start.sensor") == "true") return startWithSensor(account)
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.tvConfirm)?.performClick()
        val login = follow(LoginActivity::class.java)
        if (account == null) return show(login)
        // -Dstart.account: that account is registered on the stand-in, then signed in on the login screen
        val password = System.getProperty("start.password") ?: error("-Dstart.account needs -Dstart.password (at least 8 characters; the password fields take at most 16)")
        Backend.register(account, password)
        login.findViewById<EditText>(R.id.etAccount).setText(account)
        login.findViewById<EditText>(R.id.etPassword).setText(password)
        login.findViewById<View>(R.id.ivAgreement).performClick()
        login.findViewById<View>(R.id.tvLogin).performClick()
        var next: Intent? = null
        waitUntil { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next != null }
        @Suppress("UNCHECKED_CAST")
        show(Robolectric.buildActivity(Class.forName(next!!.component!!.className) as Class<Activity>, next).setup().get())
    }

    /**
     * -Dstart.account=… -Dstart.sensor=true: an account ready for monitoring signs in, pairs the sensor stand-in
     * from the monitor (by its typed code) and the monitor shows its latest value.
     */
    private fun startWithSensor(account: String) {
        val sensor = CgmSensorStandIn(storedMinutes = 90)
        val (home, service) = SensorSteps.signedInWithSensor(this, sensor, account)
        SensorSteps.runUntil { home.findViewById<TextView>(R.id.tvValue)?.text?.toString()?.toIntOrNull() != null }
        show(home)
        SensorSteps.endSession(service)
    }

    private fun show(activity: Activity) {
        val root = activity.window.decorView
        println("== ${activity.javaClass.simpleName} ==")
        texts(root).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is EditText -> listOf("[${view.text.ifEmpty { view.hint ?: "" }}]")
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
