/*
 * Emits the smart-mode configuration for the currently selected progress type into a producer
 * flow, then closes it. It first tries the cached distance or duration configuration on the impl,
 * and a hit is sent at once. Otherwise it asks the smart mode for the matching configuration type
 * and waits for a callback. The callback resets the target distance or duration to its minimum,
 * caches the result on the impl under its lock, and sends the converted settings. The Success and
 * Failure callbacks both close the channel, and the awaitClose handler disposes the pending
 * request.
 */
package com.dorsavia.turbowrapper.smartmode

import app.bike.BikeModels
import app.bike.ProgressType
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import com.dorsavia.turboconnect.api.smartmode.SmartModeConfiguration
import com.dorsavia.turboconnect.api.smartmode.SmartModeConfigurationType
import com.dorsavia.turboconnect.api.smartmode.distance.SmartModeConfigurationByDistance
import com.dorsavia.turboconnect.api.smartmode.duration.SmartModeConfigurationByDuration
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turbowrapper.util.dispose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<BikeModels?>.currentConfiguration(impl: TurboSmartControlImpl) {
    // Use the cached configuration of the selected type if there is one
    val settings =
        when (impl.selectedType) {
            ProgressType.DISTANCE ->
                impl.distanceConfiguration?.let { impl.toControlSettings(it) }
            ProgressType.DURATION ->
                impl.durationConfiguration?.let { impl.toControlSettings(it) }
        }

    // A cached hit finishes the flow with one value, and no request goes to the smart mode.
    if (settings != null) {
        trySend(settings)
        close()
    } else {
        val disposable = impl.findSmartMode(tag = "get configuration")?.let { smartMode ->
            val requestedType = impl.selectedType
            val targetType = when (requestedType) {
                ProgressType.DISTANCE -> SmartModeConfigurationType.BY_DISTANCE
                ProgressType.DURATION -> SmartModeConfigurationType.BY_TIME
            }

            smartMode.getConfiguration(targetType) { result ->
                log("SmartModeConfiguration for type $requestedType : $result", tag = "TurboWrapper")
                if (result is Success) {
                    when (requestedType) {
                        ProgressType.DISTANCE -> {
                            // synchronized(impl) serializes this write with any other block that
                            // locks the same impl object.
                            synchronized(impl) {
                                val configuration = result.data as SmartModeConfiguration
                                if (configuration is SmartModeConfigurationByDistance) {
                                    // The fetched target is reset to its minimum before caching,
                                    // so the cached and emitted settings start from the lowest
                                    // allowed distance rather than the value the smart mode
                                    // returned.
                                    configuration.distance.value = configuration.distance.minValue
                                }
                                impl.distanceConfiguration = configuration
                            }
                        }
                        ProgressType.DURATION -> {
                            synchronized(impl) {
                                val configuration = result.data as SmartModeConfiguration
                                if (configuration is SmartModeConfigurationByDuration) {
                                    // Same reset as the distance branch, applied to the duration
                                    // target.
                                    configuration.duration.value = configuration.duration.minValue
                                }
                                impl.durationConfiguration = configuration
                            }
                        }
                    }
                    // result.data is the same object that was just mutated and cached, so the
                    // emitted settings carry the reset minimum.
                    val controlSettings =
                        impl.toControlSettings(smartConfiguration = result.data as SmartModeConfiguration)
                    if (controlSettings != null) {
                        trySend(controlSettings)
                        close()
                    } else {
                        log(
                            "Cannot get smart mode configuration. Smart mode configuration is null!",
                            severity = LogSeverity.ERROR,
                            tag = "TurboWrapper"
                        )
                        close()
                    }
                } else if (result is Failure) {
                    log(
                        "Failed to get configuration",
                        severity = LogSeverity.ERROR,
                        tag = "TurboWrapper",
                        throwable = result.exception
                    )
                    close()
                }
            }
        }

        // getConfiguration can return a Failure instead of a handle; it is logged and the flow is
        // ended here.
        if (disposable is Failure) {
            log("Failed to get current configuration", tag = "TurboWrapper", throwable = disposable.exception)
            close()
        }

        // A null disposable means no smart mode was found, so no callback will come; without this
        // close, awaitClose would suspend until the collector cancels.
        disposable ?: close()
        // Suspends until closed or cancelled, then releases the pending configuration request.
        awaitClose { disposable?.dispose() }
    }
}
