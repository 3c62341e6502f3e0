/*
 * Stands in for the phone's media store (Android's MediaStore provider, authority "media"), which
 * Robolectric has not: rows of media/<volume>/<type>/media[/<id>], each item a real file under the app's
 * files dir (RELATIVE_PATH/DISPLAY_NAME; a name without extension gets that of its MIME_TYPE, as the media
 * store gives it) whose path is its "_data" column; size, width and height are read from the file.
 * Selections are not applied (a query answers the row of an item uri, or every row).
 * [install] registers it for the running test.
 */
package stubs.media

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.MediaStore.MediaColumns
import android.webkit.MimeTypeMap
import org.robolectric.Robolectric
import java.io.File

class MediaStoreStandIn : ContentProvider() {
    companion object {
        /** The columns of a query without projection. */
        val COLUMNS = arrayOf(MediaColumns._ID, MediaColumns.DATA, MediaColumns.DISPLAY_NAME, MediaColumns.MIME_TYPE, MediaColumns.SIZE,
            MediaColumns.WIDTH, MediaColumns.HEIGHT, MediaColumns.ORIENTATION, MediaColumns.DATE_ADDED, MediaColumns.RELATIVE_PATH,
            MediaColumns.IS_PENDING, MediaColumns.BUCKET_ID, MediaColumns.BUCKET_DISPLAY_NAME, MediaColumns.DURATION)

        fun install(): MediaStoreStandIn = Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
    }

    private val rows = LinkedHashMap<Long, ContentValues>()
    private var lastId = 0L

    override fun onCreate() = true

    private fun idOf(uri: Uri): Long? = uri.lastPathSegment?.toLongOrNull()

    private fun rowsOf(uri: Uri): List<ContentValues> = idOf(uri)?.let { listOfNotNull(rows[it]) } ?: rows.values.toList()

    private fun fileOf(uri: Uri): File = File(rows[idOf(uri)]?.getAsString(MediaColumns.DATA) ?: throw java.io.FileNotFoundException("$uri"))

    @Synchronized
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = ++lastId
        val row = ContentValues(values ?: ContentValues())
        val mime = row.getAsString(MediaColumns.MIME_TYPE)
        val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime) ?: mime?.substringAfter('/')
        val name = (row.getAsString(MediaColumns.DISPLAY_NAME) ?: "media_$id").let { if (ext == null || it.contains('.')) it else "$it.$ext" }
        val file = File(File(context!!.filesDir, "media/" + (row.getAsString(MediaColumns.RELATIVE_PATH) ?: "Pictures")), name)
        row.put(MediaColumns._ID, id)
        row.put(MediaColumns.DATA, file.path)
        row.put(MediaColumns.DISPLAY_NAME, name)
        row.put(MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
        rows[id] = row
        return ContentUris.withAppendedId(uri, id)
    }

    @Synchronized
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val found = rowsOf(uri)
        val columns = projection ?: COLUMNS
        return MatrixCursor(columns).apply {
            found.forEach { row ->
                val file = File(row.getAsString(MediaColumns.DATA))
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeFile(file.path, it) }
                addRow(columns.map { c ->
                    when (c) {
                        MediaColumns.SIZE -> file.length()
                        MediaColumns.WIDTH -> bounds.outWidth.coerceAtLeast(0)
                        MediaColumns.HEIGHT -> bounds.outHeight.coerceAtLeast(0)
                        else -> row.get(c)
                    }
                })
            }
        }
    }

    @Synchronized
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val found = rowsOf(uri)
        found.forEach { it.putAll(values ?: ContentValues()) }
        return found.size
    }

    @Synchronized
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val found = rowsOf(uri)
        found.forEach { File(it.getAsString(MediaColumns.DATA)).delete(); rows.remove(it.getAsLong(MediaColumns._ID)) }
        return found.size
    }

    override fun getType(uri: Uri): String? = rowsOf(uri).singleOrNull()?.getAsString(MediaColumns.MIME_TYPE)

    @Synchronized
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val file = fileOf(uri)
        file.parentFile?.mkdirs()
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }
}
