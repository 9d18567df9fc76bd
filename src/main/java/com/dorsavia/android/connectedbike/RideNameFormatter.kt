package com.dorsavia.android.connectedbike

import android.content.Context
import com.dorsavia.android.R
import java.time.LocalTime

/** Names a ride that starts on its own after the time of day it starts at. */
object RideNameFormatter {
    fun formatTime(time: LocalTime, context: Context): String = context.getString(
        when (time.hour) {
            in 5..11 -> R.string.morningRide
            in 12..16 -> R.string.afternoonRide
            in 17..20 -> R.string.eveningRide
            else -> R.string.nightRide
        }
    )
}
