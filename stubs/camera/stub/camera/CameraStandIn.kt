/*
 * Stands in for the phone's back camera behind CameraX's ProcessCameraProvider (a Robolectric shadow: the
 * emulated phone has no camera).
 */
package stub.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.UseCase
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers

/**
 * The provider is ready at once; binding use cases to a lifecycle keeps the
 * ImageAnalysis use case, and [show] holds a picture in front of the lens: the analyzer set on that use case
 * gets it as one YUV_420_888 frame (the picture's luminance; neutral chroma), on the analyzer's own executor.
 * It is on for every test (src/test/resources/robolectric.properties).
 */
@Implements(ProcessCameraProvider::class, isInAndroidSdk = false)
class CameraStandIn {

    @Implementation
    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase): Camera? {
        analysis = useCases.filterIsInstance<ImageAnalysis>().firstOrNull()
        return null
    }

    @Implementation
    fun unbindAll() {
        analysis = null
    }

    companion object {
        @Volatile
        private var analysis: ImageAnalysis? = null

        @JvmStatic
        @Implementation
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> =
            Futures.immediateFuture(ReflectionHelpers.getStaticField(ProcessCameraProvider::class.java, "sAppInstance"))

        /** True while a scanner has the camera bound and analyzing. */
        val isOn get() = analysis?.let { ReflectionHelpers.getField<Any?>(it, "mSubscribedAnalyzer") } != null

        /** Gives [picture] to the bound analyzer as one frame; false when no scanner has the camera. */
        fun show(picture: Bitmap): Boolean {
            val use = analysis ?: return false
            val analyzer = ReflectionHelpers.getField<ImageAnalysis.Analyzer?>(use, "mSubscribedAnalyzer") ?: return false
            val executor = ReflectionHelpers.getField<Executor>(use, "mSubscribedAnalyzerExecutor")
            val frame = Frame(picture)
            executor.execute { analyzer.analyze(frame) }
            return true
        }
    }

    private class Plane(private val bytes: ByteArray, private val rowStride: Int) : ImageProxy.PlaneProxy {
        override fun getRowStride() = rowStride
        override fun getPixelStride() = 1
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
    }

    private class Frame(picture: Bitmap) : ImageProxy, ImageInfo {
        private val w = picture.width
        private val h = picture.height
        private var crop = Rect(0, 0, w, h)
        private val planes: Array<ImageProxy.PlaneProxy> = run {
            val pixels = IntArray(w * h).also { picture.getPixels(it, 0, w, 0, 0, w, h) }
            val y = ByteArray(w * h) { i -> pixels[i].let { (Color.red(it) * 299 + Color.green(it) * 587 + Color.blue(it) * 114) / 1000 }.toByte() }
            val chroma = ByteArray((w / 2) * (h / 2)) { 128.toByte() }
            arrayOf(Plane(y, w), Plane(chroma, w / 2), Plane(chroma.copyOf(), w / 2))
        }
        private val time = System.nanoTime()

        override fun close() {}
        override fun getCropRect() = crop
        override fun setCropRect(rect: Rect?) { crop = rect ?: Rect(0, 0, w, h) }
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getHeight() = h
        override fun getWidth() = w
        override fun getPlanes() = planes
        override fun getImageInfo(): ImageInfo = this
        override fun getImage(): Image? = null
        override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
        override fun getTimestamp() = time
        override fun getRotationDegrees() = 0
        override fun getSensorToBufferTransformMatrix() = Matrix()
        override fun populateExifData(exifBuilder: ExifData.Builder) {}
    }
}
