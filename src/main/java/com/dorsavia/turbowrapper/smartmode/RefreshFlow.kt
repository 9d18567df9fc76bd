/*
 * Pushes a new distance or duration configuration from the app to the smart mode. It marks the
 * matching type active and writes the target and the expected remaining battery into the cached
 * configuration object in place. It then hands that cached object to the smart mode's refresh. The
 * producer emits Loading, then one Success2 or Failure, and closes.
 */
package com.dorsavia.turbowrapper.smartmode

import app.bike.BikeModels
import app.bike.ProgressType
import app.browser.Result2
import com.dorsavia.turboconnect.api.smartmode.SmartModeConfiguration
import com.dorsavia.turboconnect.api.smartmode.distance.SmartModeConfigurationByDistance
import com.dorsavia.turboconnect.api.smartmode.duration.SmartModeConfigurationByDuration
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<Result2>.refresh(configuration: BikeModels, impl: TurboSmartControlImpl) {
    trySend(Result2.Loading)
    val newConfiguration: SmartModeConfiguration? = when (configuration) {
        is BikeModels.SmartControlDistanceConfiguration -> {
            // activeType is set before the smart mode is looked up, so it changes even when the
            // refresh later fails.
            impl.activeType = ProgressType.DISTANCE
            // The cast assumes the cached distance slot holds a by-distance configuration; any
            // other type throws ClassCastException.
            val distanceConfig = impl.distanceConfiguration?.
                let { it as SmartModeConfigurationByDistance }
            distanceConfig?.apply {
                distance.value = configuration.distanceParameter.distance
                expectedRemainingBatteryAtEndOfRide.value = configuration.batteryParameter.remainingBattery
            }

            // Returns the cache rather than distanceConfig; both are the same object, so the
            // mutation above is included, and an empty cache yields null.
            impl.distanceConfiguration
        }
        is BikeModels.SmartControlDurationConfiguration -> {
            impl.activeType = ProgressType.DURATION
            val durationConfig = impl.durationConfiguration?.
                let { it as SmartModeConfigurationByDuration }
            durationConfig?.apply {
                duration.value = configuration.durationParameter.duration
                expectedRemainingBatteryAtEndOfRide.value = configuration.batteryParameter.remainingBattery
            }

            impl.durationConfiguration
        }
        // only the two configurations above are built by the app
        else -> null
    }

    // A type with no cached configuration reaches the Failure branch below, for example a refresh
    // before currentConfiguration has loaded one.
    val result = if (newConfiguration != null) {
        val smartMode = impl.findSmartMode(tag = "refresh")
        smartMode ?.let {
            // The return value of refresh is not inspected, so Success2 only means the call was
            // made.
            it.refresh(newConfiguration)
            Result2.Success2
        } ?: Result2.Failure(IllegalStateException("Smart mode not found!"))
    } else {
        Result2.Failure(IllegalStateException("Smart control configuration is null"))
    }

    trySend(result)
    close()
    awaitClose()
}
