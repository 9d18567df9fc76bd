/*
 * Collector that decides for each received Bike whether the security config is enabled and
 * forwards the result downstream. The result is the given flag combined with whether the bike's
 * HMI version is supported.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import com.dorsavia.bikes.database.Bike
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

internal class RemoteConfigFilterFlow(
    private val upstream: FlowCollector<BikeSecurityRemoteConfig>,
    private val enabled: Boolean,
    private val interactor: BikeDetailsInteractors
) : FlowCollector<Bike> {
    override suspend fun emit(value: Bike) {
        // With a null hmiVersion the API is not queried and support is false; otherwise only the
        // first value of isSupported is awaited.
        val supported = value.hmiVersion
            ?.let {
                interactor.bikeRepository.bikeApi.isSupported(it)
                    .first()
            }
            ?: false
        // For example, enabled true with an unsupported or missing HMI version emits isEnabled
        // false.
        upstream.emit(
            BikeSecurityRemoteConfig(
                isEnabled = enabled && supported
            )
        )
    }
}
