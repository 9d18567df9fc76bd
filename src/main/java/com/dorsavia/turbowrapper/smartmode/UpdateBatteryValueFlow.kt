/*
 * Writes a new expected remaining battery value into the configuration that matches the selected
 * progress type. It emits Loading before the write and Success2 after it, then closes the channel.
 */
package com.dorsavia.turbowrapper.smartmode

import app.bike.ProgressType
import app.browser.Result2
import com.dorsavia.turboconnect.api.smartmode.distance.SmartModeConfigurationByDistance
import com.dorsavia.turboconnect.api.smartmode.duration.SmartModeConfigurationByDuration
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

@OptIn(ExperimentalCoroutinesApi::class)
internal suspend fun ProducerScope<Result2>.updateBatteryValue(
                self: TurboSmartControlImpl,
                newValue: Int,
            ) {
    trySend(Result2.Loading)
    @Suppress("NON_EXHAUSTIVE_WHEN_STATEMENT")
    when (self.selectedType) {
        ProgressType.DISTANCE -> {
            // The distance and duration configurations are separate objects, so only the selected
            // one changes; for example, with DURATION selected, a value of 20 lands only in
            // durationConfiguration.
            val config = self.distanceConfiguration as SmartModeConfigurationByDistance
            config.expectedRemainingBatteryAtEndOfRide.value = newValue
            trySend(Result2.Success2)
            close()
        }
        ProgressType.DURATION -> {
            val config = self.durationConfiguration as SmartModeConfigurationByDuration
            config.expectedRemainingBatteryAtEndOfRide.value = newValue
            trySend(Result2.Success2)
            close()
        }
    }
    awaitClose { }
}
