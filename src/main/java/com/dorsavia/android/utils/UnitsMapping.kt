package com.dorsavia.android.utils

import com.dorsavia.auth.user.Units

/** The app's unit system for the profile's units. */
fun Units.toUnitSystem(): UnitSystem = when (this) {
    Units.METRIC -> UnitSystem.Metric
    Units.IMPERIAL -> UnitSystem.Imperial
}
