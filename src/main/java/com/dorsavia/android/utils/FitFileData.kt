/*
 * Holds per-sample series from a FIT ride recording, one list per metric, each null until its
 * first value arrives. The fields are var so a KMutableProperty0 such as addToList's can replace
 * them.
 */
package com.dorsavia.android.utils

import com.google.android.gms.maps.model.LatLng

data class FitFileData(
    var locations: List<LatLng>? = null,
    var distance: List<Float>? = null,
    var elevation: List<Float>? = null,
    var speed: List<Float>? = null,
    var riderPower: List<Int>? = null,
    var motorPower: List<Int>? = null,
    var heartRate: List<Short>? = null,
    var cadence: List<Short>? = null,
    var batteryLevel: List<Float>? = null,
    var assistModes: List<Short>? = null,
    var accuracyHorizontal: List<Short>? = null,
    var accuracySpeed: List<Short>? = null,
    var accuracyVertical: List<Short>? = null
)
