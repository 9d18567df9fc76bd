/*
 * Reads the stored last known location once and emits a single map state centred on it.
 */
package com.dorsavia.android.ui.viewmodels

import com.google.android.gms.maps.model.LatLng
import com.dorsavia.android.utils.MapDefaults
import com.dorsavia.hiltshared.repositories.LocationRepository
import com.dorsavia.hiltshared.repositories.StringToModelMapper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

/**
 * Last known location, see [MapUiState.LastKnownLocation].
 * If no last known location is found, will use [MapDefaults].defaultLatLng.
 */
class LastKnownLocationCollector(
    private val recordScreenInteractors: RecordScreenInteractors,
) {

    suspend operator fun invoke(collector: FlowCollector<MapUiState>) {
        // getFlow gets null as its default and firstOrNull takes only the first value, so both a
        // missing entry and a flow that ends empty fall back to the default position.
        val lastKnownLocation = recordScreenInteractors.settingsRepository
            .preferencesStore
            .getFlow(LocationRepository.lastKnownLocationKey, null, StringToModelMapper)
            .firstOrNull()

        val latLng = lastKnownLocation?.let { LatLng(it.latitude, it.longitude) }
            ?: MapDefaults.defaultLatLng

        // One state is emitted per call, so later location updates are not followed.
        collector.emit(MapUiState.LastKnownLocation(latLng))
    }
}
