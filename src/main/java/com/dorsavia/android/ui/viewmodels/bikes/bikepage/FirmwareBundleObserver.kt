/*
 * Once the remote OTA feature flag reports true, merges two state streams into the collector:
 * firmware states derived from each connection event of the selected bike, and states that
 * SelectedBundleFlow produces from the shared replayed bundle flow. Nothing is emitted until the
 * flag is true.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import com.dorsavia.android.RemoteConfig
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge

/**
 * Observes a firmware update bundle and produces a [BikeDetailsState]
 */
class FirmwareBundleObserver(
    private val interactors: BikeDetailsInteractors,
) {

    @ExperimentalCoroutinesApi
    suspend fun observe(collector: FlowCollector<BikeDetailsState>) {
        // Filtering to true and then dropping repeats lets this flow emit at most once, so each
        // branch below starts a single time and is not restarted or stopped when the flag later
        // changes.
        val otaEnabled = interactors.remoteConfig.observeFeature(RemoteConfig.FeatureFlag.BikeStatusOtaFeature)
            .filter { isActive -> isActive }
            .distinctUntilChanged()
        collector.emitAll(
            merge(
                otaEnabled
                    .flatMapLatest {
                        // flatMapLatest drops the bundles of an older connection as soon as the bike
                        // connects again.
                        BikeFirmwareStatusFlow(interactors.bikeRepository.observeSelectedBikeConnectionEvents())
                            .flatMapLatest { connection ->
                                flow { BikeFirmwareFlatMapContinuation(interactors).invoke(this, connection) }
                            }
                    }
                    .filterIsInstance<BikeDetailsState>(),
                otaEnabled
                    .flatMapLatest {
                        flow { BikeDetailsInteractors.replayFlow.collect(SelectedBundleFlow(this, interactors)) }
                    },
            )
        )
    }
}
