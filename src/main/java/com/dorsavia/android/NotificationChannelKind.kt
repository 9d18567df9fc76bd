package com.dorsavia.android

import android.app.NotificationChannel
import android.app.NotificationManager

enum class NotificationChannelKind(private val channel: NotificationChannel) {
    /**
     * IMPORTANCE_LOW means notifications on this channel are shown to the user without sound.
     */
    RideRecording(NotificationChannel(
            "ride_recording",
            "Ride recording",
            NotificationManager.IMPORTANCE_LOW
        )
    );


    fun getChannel() = channel

    fun getId(): String = channel.id
}
