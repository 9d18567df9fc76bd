/*
 * Registers a notification channel and builds and posts one notification on it. getNotification
 * builds a notification on the "turboSDK" channel whose tap opens activityClass.
 * updateNotification builds through getNotification and posts the result under the fixed
 * NOTIFICATION_ID, so each call replaces the notification already shown. On API 26 and above,
 * initNotificationChannels must have run first, or the channel will not exist when the
 * notification is posted.
 */
package com.dorsavia.turboconnect.util

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import java.util.Calendar

internal class NotificationHelper {
    companion object {

        const val NOTIFICATION_ID = 1

        @RequiresApi(Build.VERSION_CODES.O)
        fun initNotificationChannels(context: Context) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel id must match the id passed to NotificationCompat.Builder in
            // getNotification.
            val notificationChannel = NotificationChannel(
                "turboSDK",
                "Turbo Connect SDK",
                NotificationManager.IMPORTANCE_DEFAULT,
            )
            notificationChannel.description = "Channel description"
            manager.createNotificationChannel(notificationChannel)
        }

        fun getNotification(
            context: Context,
            title: String,
            contentText: String,
            iconResId: Int,
            activityClass: Class<out Activity>,
        ): Notification {
            // Title, text, timestamp and small icon of the notification
            val builder = NotificationCompat.Builder(context, "turboSDK")
                .setContentTitle(title)
                .setContentText(contentText)
                .setWhen(Calendar.getInstance().timeInMillis)
                .setSmallIcon(iconResId)

            val intent = Intent(context, activityClass)
            // Together these flags bring an existing instance of activityClass to the top and
            // reuse it, instead of stacking a new copy.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // Request code 0 is fixed, so FLAG_CANCEL_CURRENT cancels the PendingIntent made by
            // the previous call before creating the new one.
            val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            builder.setContentIntent(pendingIntent)
            return builder.build()
        }

        fun updateNotification(
            context: Context,
            title: String,
            message: String,
            notificationSymbol: Int,
            activityClass: Class<out Activity>,
        ) {
            val liveCards = getNotification(context, title, message, notificationSymbol, activityClass)
            val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Reusing NOTIFICATION_ID updates the notification in place.
            mNotificationManager.notify(NOTIFICATION_ID, liveCards)
        }
    }
}
