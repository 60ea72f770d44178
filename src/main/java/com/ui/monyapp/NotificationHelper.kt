/*
 * Builds and posts high-priority notifications that open a given activity intent, optionally with
 * a picture downloaded from a URL. send builds the notification and posts it at once when there is
 * no image. Otherwise notifyAsync downloads the bitmap on an IO coroutine and posts the same
 * builder afterwards. The channel passed to send must already exist, since the builder only refers
 * to it by id.
 */
package com.ui.monyapp

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import java.io.IOException
import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationHelper(private val context: Context) {

    companion object {
        const val NOTIFICATION_CHANNEL = "notification_channel"
    }

    fun send(
        channel: String, notificationId: Int, title: String, message: String,
        imageUrl: String?, intent: Intent
    ) {
        val pendingIntent = getPendingIntent(context, intent)

        val mBuilder = NotificationCompat.Builder(
            context,
            channel
        )
            .setSmallIcon(R.drawable.unnipouch_notificaition)
            .setColor(ContextCompat.getColor(context, R.color.c_ff5527))
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setVibrate(longArrayOf(0L))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)

        if (imageUrl == null) {
            NotificationManagerCompat.from(context).notify(notificationId, mBuilder.build())
        } else {
            notifyAsync(mBuilder, notificationId, imageUrl)
        }
    }

    private fun getPendingIntent(context: Context, intent: Intent): PendingIntent {
        // A random request code from 0 to 9999 keeps PendingIntents for different notifications
        // from overwriting each other's extras under FLAG_UPDATE_CURRENT.
        return PendingIntent.getActivity(
            context,
            (Math.random() * 10000).toInt(),
            intent,
            getPendingIntentFlag(PendingIntent.FLAG_UPDATE_CURRENT)
        )
    }

    // Adds FLAG_IMMUTABLE on Android 12 (API 31) and above
    private fun getPendingIntentFlag(
        flag: Int,
        minSdkVersion: Int = Build.VERSION_CODES.S
    ): Int {
        return if (Build.VERSION.SDK_INT >= minSdkVersion) {
            flag or PendingIntent.FLAG_IMMUTABLE
        } else flag
    }

    private fun notifyAsync(
        builder: NotificationCompat.Builder, notificationId: Int, imageUrl: String
    ) {
        // The download runs off the main thread, so send returns before an image notification
        // appears.
        CoroutineScope(Dispatchers.IO).launch {
            val bitmap = getBitmapFromImageUrlOrNull(imageUrl)

            // A null bitmap from a failed download is passed on as is, and the notification is
            // still posted.
            builder.setLargeIcon(bitmap).setStyle(
                NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(null)
            )

            NotificationManagerCompat.from(context)
                .notify(notificationId, builder.build())
        }
    }

    private fun getBitmapFromImageUrlOrNull(imageUrl: String): Bitmap? {
        // Returns null on any IOException, including a malformed URL, since MalformedURLException
        // extends it; decodeStream itself yields null for bytes it cannot decode.
        return try {
            with(URL(imageUrl).openConnection()) {
                doInput = true
                connect()
                BitmapFactory.decodeStream(inputStream)
            }
        } catch (e: IOException) {
            Log.e("UNPA-LOG", "Get Bitmap From Image Url Failed: " + e.message)
            null
        }
    }
}
