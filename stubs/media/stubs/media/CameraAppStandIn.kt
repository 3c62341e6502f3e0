/*
 * Stands in for the phone's camera app (the activity that answers MediaStore.ACTION_IMAGE_CAPTURE), which
 * Robolectric has not: [install] declares it in the package manager so that capture requests resolve, and
 * [takePicture] answers the capture request an activity made, as the camera app would: it writes the picture
 * as a JPEG to the request's EXTRA_OUTPUT and returns RESULT_OK to the requester.
 */
package stubs.media

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import org.robolectric.Shadows.shadowOf

object CameraAppStandIn {
    private val component = ComponentName("org.example.camera", "org.example.camera.CaptureActivity")

    fun install(context: Context) {
        val pm = shadowOf(context.packageManager)
        pm.addActivityIfNotPresent(component)
        pm.addIntentFilterForActivity(component, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    /**
     * Takes [picture] for the capture request [activity] has started, if there is one (other started
     * activities before it are passed over); returns where it was written, or null when no request is pending.
     */
    fun takePicture(activity: Activity, picture: Bitmap): Uri? {
        val shadow = shadowOf(activity)
        while (true) {
            val started = shadow.nextStartedActivityForResult ?: return null
            if (started.intent.action != MediaStore.ACTION_IMAGE_CAPTURE) continue
            @Suppress("DEPRECATION") val output = started.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            activity.contentResolver.openOutputStream(output)!!.use { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            shadow.receiveResult(started.intent, Activity.RESULT_OK, Intent())
            return output
        }
    }
}
