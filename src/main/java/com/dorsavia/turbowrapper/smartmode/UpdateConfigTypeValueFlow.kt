/*
 * Sets the target distance or the target duration to newValue, depending on the selected progress
 * type, and reports Loading, then Success2, before closing the channel.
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
internal suspend fun ProducerScope<Result2>.updateConfigTypeValue(
                self: TurboSmartControlImpl,
                newValue: Int,
            ) {
    trySend(Result2.Loading)
    @Suppress("NON_EXHAUSTIVE_WHEN_STATEMENT")
    when (self.selectedType) {
        ProgressType.DISTANCE -> {
            val config = self.distanceConfiguration as SmartModeConfigurationByDistance
            // Distance is held as a Long, so the Int input is widened; for example, 5000 becomes
            // 5000L, while duration below takes the Int unchanged.
            config.distance.value = newValue.toLong()
            trySend(Result2.Success2)
            close()
        }
        ProgressType.DURATION -> {
            val config = self.durationConfiguration as SmartModeConfigurationByDuration
            config.duration.value = newValue
            trySend(Result2.Success2)
            close()
        }
    }
    // Returns as soon as either branch has closed the channel.
    awaitClose { }
}
