/*
 * Loads the photo to stamp into photoView and records its source in photoPath. initPhoto turns a
 * resource id into a drawable-scheme path and hands it to setPhotoImage, which shows resources
 * directly and sends any other path to decodePhoto. decodePhoto opens the source twice through
 * openPhoto: once for bounds only, to pick a sample size against imageWidth, then again for the
 * sampled bitmap. photoPath changes only when the view changes with it.
 */
package com.ui.monyapp.view.timestamp

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import android.widget.ImageView
import java.io.File
import java.io.InputStream

/**
 * Shows the photo to stamp. photoPath is what the share screen receives: a file path, a file or
 * content Uri, or "drawable://" plus a resource id for the default picture.
 */
interface TimeStampPhoto {
    val photoView: ImageView

    /** Decoding targets this width, so a large photo is sampled down. */
    val imageWidth: Int

    var photoPath: String

    fun initPhoto(context: Context?, defaultResId: Int) {
        if (context == null) return
        setPhotoImage(context, DRAWABLE_SCHEME + defaultResId, defaultResId)
    }

    /**
     * A "drawable://" path shows defaultResId; any other path is decoded, and a photo that cannot be
     * read leaves the view as it was.
     */
    fun setPhotoImage(context: Context, path: String, defaultResId: Int = 0) {
        if (path.startsWith(DRAWABLE_SCHEME)) {
            photoPath = path
            photoView.setImageResource(defaultResId)
            return
        }
        val bitmap = decodePhoto(context, path)
        if (bitmap == null) {
            Log.e("UNPA-LOG", "TimeStampPhoto, can't decode $path")
            return
        }
        photoPath = path
        photoView.setImageBitmap(bitmap)
    }

    private fun decodePhoto(context: Context, path: String): Bitmap? = try {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        openPhoto(context, path)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sampleSize = 1
        // Doubles sampleSize while the next halving still reaches imageWidth: a 4000 px wide photo
        // with imageWidth 1000 goes to 2, then to 4, and stops at 4000/8 = 500, so it decodes 1000
        // px wide.
        while (imageWidth > 0 && bounds.outWidth / (sampleSize * 2) >= imageWidth) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        openPhoto(context, path)?.use { BitmapFactory.decodeStream(it, null, options) }
    } catch (e: Exception) {
        Log.e("UNPA-LOG", e.message ?: "TimeStampPhoto > decodePhoto")
        null
    }

    private fun openPhoto(context: Context, path: String): InputStream? {
        val uri = Uri.parse(path)
        // A path with no scheme is read as a plain file, while file and content Uris go through
        // the content resolver.
        return if (uri.scheme.isNullOrEmpty()) {
            File(path).inputStream()
        } else {
            context.contentResolver.openInputStream(uri)
        }
    }

    companion object {
        const val DRAWABLE_SCHEME = "drawable://"
    }
}
