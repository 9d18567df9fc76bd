package com.dorsavia.android

import android.app.NotificationChannel
import android.app.NotificationManager

enum class NotificationChannelKind(private val channel: NotificationChannel) {
    /**
     * IMPORTANCE_NONE means notifications on this channel are not shown to the user.
     */
    RideRecording(NotificationChannel(
            "ride_recording",
            "Ride recording",
            NotificationManager.IMPORTANCE_NONE
        )
    );


    fun getChannel() = channel

    fun getId(): String = channel.id
}
