/*
 * Gives a file path for a Uri, chosen by the Uri's scheme.
 */
package com.ui.monyapp.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object FileUtils {
    /**
     * The file system path of a file: or MediaStore content: Uri; null when the Uri names no file
     * that can be found.
     */
    fun getPath(context: Context, uri: Uri): String? = when (uri.scheme) {
        ContentResolver.SCHEME_FILE -> uri.path
        // Reads the DATA column of the first row. use closes the cursor, and a null cursor or an
        // empty result gives null.
        ContentResolver.SCHEME_CONTENT -> context.contentResolver
            .query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
        else -> null
    }
}
