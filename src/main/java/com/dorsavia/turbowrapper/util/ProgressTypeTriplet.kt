package com.dorsavia.turbowrapper.util

import app.bike.ProgressType
import com.dorsavia.android.R

/** A smart control type as the smart control screen lists it: the type, its name and its icon. */
fun ProgressType.toTypeTriplet(): Triple<ProgressType, Int, Int> = when (this) {
    ProgressType.DISTANCE -> Triple(this, R.string.distance, R.drawable.ic_distance)
    ProgressType.DURATION -> Triple(this, R.string.duration, R.drawable.ic_duration)
}
