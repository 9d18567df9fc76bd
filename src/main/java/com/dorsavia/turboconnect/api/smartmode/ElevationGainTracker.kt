/*
 * Accumulates climbed elevation from a stream of readings into the shared configuration, using a
 * caller-owned Ref to remember the previous reading between calls.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.log.Log
import kotlin.jvm.internal.Ref

internal class ElevationGainTracker(
    private val configuration: SmartModeBaseConfiguration,
    private val previousElevationGain: Ref.DoubleRef
) : (Number) -> Unit {

    override fun invoke(value: Number) {
        val elevationGain = value.toFloat().toDouble()
        // While paused, each reading only becomes the new baseline, so altitude changed during a
        // pause adds no gain.
        if (configuration.smartModeStatusFlow.value == SmartModeStatus.PAUSED) {
            previousElevationGain.element = elevationGain
            return
        }
        // A first reading or any descent resets the baseline, so gain never drops: readings 100,
        // 95, 103 add 8.
        if (configuration.elevation.startValue == null || elevationGain < previousElevationGain.element) {
            configuration.elevation.startValue = elevationGain
            previousElevationGain.element = configuration.elevation.startValue ?: 0.0
        }
        if (configuration.elevation.startValue == null) {
            return
        } else {
            configuration.elevation.gain += elevationGain - previousElevationGain.element
            previousElevationGain.element = elevationGain
            Log.d("Smart Mode elevation gain: ${configuration.elevation.gain}")
        }
    }
}
