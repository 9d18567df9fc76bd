/*
 * Streams the expected remaining battery range at the end of the ride from whichever configuration
 * matches the smart control's selected progress type. A missing configuration is logged as an
 * error and closes the channel without emitting anything. Otherwise each non-null range from the
 * subscription is forwarded, and the flow stays open until the collector cancels.
 */
package com.dorsavia.turbowrapper.smartmode

import app.bike.ProgressType
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import com.dorsavia.turboconnect.api.smartmode.distance.SmartModeConfigurationByDistance
import com.dorsavia.turboconnect.api.smartmode.duration.SmartModeConfigurationByDuration
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

@OptIn(ExperimentalCoroutinesApi::class)
internal suspend fun ProducerScope<IntRange>.subscribeForBatteryRange(self: TurboSmartControlImpl) {
    // The branch is chosen once when the flow starts, so changing selectedType later does not
    // switch an existing stream to the other configuration.
    when (self.selectedType) {
        ProgressType.DISTANCE -> {
            val config = self.distanceConfiguration
            if (config == null) {
                log(
                    "Cannot get battery range for distance config. Distance config is null!",
                    severity = LogSeverity.ERROR,
                    tag = "TurboWrapper",
                )
                close()
            } else {
                (config as SmartModeConfigurationByDistance).expectedRemainingBatteryAtEndOfRide.subscribeForRange { new ->
                    log("subscribeForBatteryRange: $new", severity = LogSeverity.INFO, tag = "TurboWrapper")
                    // Null range updates are logged but not forwarded, so collectors only ever
                    // receive concrete IntRange values.
                    if (new != null) {
                        trySend(new)
                    }
                }
            }
        }
        // Like the distance branch, a missing duration config ends the flow with no emission.
        ProgressType.DURATION -> {
            val config = self.durationConfiguration
            if (config == null) {
                log(
                    "Cannot get battery range for duration config. Duration config is null!",
                    severity = LogSeverity.ERROR,
                    tag = "TurboWrapper",
                )
                close()
            } else {
                (config as SmartModeConfigurationByDuration).expectedRemainingBatteryAtEndOfRide.subscribeForRange { new ->
                    log("subscribeForBatteryRange: $new", severity = LogSeverity.INFO, tag = "TurboWrapper")
                    if (new != null) {
                        trySend(new)
                    }
                }
            }
        }
    }
    // Suspends until the channel is closed, either by a null-config branch above or by the
    // collector cancelling.
    awaitClose { }
}
