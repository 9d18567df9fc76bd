/*
 * Registers each NotificationChannelKind channel with the system notification manager on
 * construction, then builds the ride-recording notification on demand. The channels exist before
 * createNotification can run, so its RideRecording channel id is already registered.
 */
package com.dorsavia.android

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.dorsavia.ridemanager.NotificationProvider

class RideNotifier(private val context: Context) : NotificationProvider {

    init {
        NotificationChannelKind.values().forEach { channel ->
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel.getChannel())
        }
    }

    override fun createNotification(): Notification {
        val intent = Intent(context, MainActivity::class.java)

        // Request code 0 with FLAG_IMMUTABLE yields an intent that opens MainActivity and cannot
        // be modified.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        
        // Ongoing, so the user cannot swipe it away while recording.
        val notification =
            Notification.Builder(context, NotificationChannelKind.RideRecording.getId())
            .setContentTitle("Ride recording")
            .setSmallIcon(R.drawable.ic_app_icon_foreground)
            .setContentIntent(pendingIntent)
            .setOngoing(true)
            .build()

        return notification
    }
}
