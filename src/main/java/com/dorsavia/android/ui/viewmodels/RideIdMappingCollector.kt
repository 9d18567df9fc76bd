/*
 * Turns each ride file from upstream into one map-state result. A null file maps to Unavailable,
 * and a file with no usable points maps to NoLocations. Otherwise the gaps in its point list are
 * filled and map bounds are computed around those points. The collector handles one value per emit
 * and forwards exactly one result downstream. Two private helpers do the gap filling and the
 * bounds.
 */
package com.dorsavia.android.ui.viewmodels

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.dorsavia.android.repositories.MapState
import com.dorsavia.android.utils.FitFileData
import kotlinx.coroutines.flow.FlowCollector

class RideIdMappingCollector(
    private val downstream: FlowCollector<RideDetailsAction.MapGeoDataResult>,
    private val interactor: RideDetailsInteractors
): FlowCollector<FitFileData?> {
    override suspend fun emit(value: FitFileData?) {
        // This is null when the file or its locations list is null, and empty when the list is
        // empty or every point in it is null.
        val fillLocations = value?.locations?.fillWithPreviousLatest()

        val mapState = when {
            value == null -> MapState.Unavailable
            fillLocations.isNullOrEmpty() -> MapState.NoLocations
            else -> MapState.Data(
                locations = fillLocations,
                latLngBounds = getLatLngBounds(fillLocations)
            )
        }

        downstream.emit(RideDetailsAction.MapGeoDataResult(mapState))
    }
}

// Replaces each missing point with the one before it; a missing first point takes the first known one.
private fun List<LatLng?>.fillWithPreviousLatest(): List<LatLng> {
    // An empty or all-null list returns empty here, which the collector maps to NoLocations.
    val firstKnown = firstOrNull { it != null } ?: return emptyList()
    val filled = ArrayList<LatLng>()
    // For [null, A, null, B] this gives [A, A, A, B]: index 0 takes firstKnown and index 2 copies
    // filled[1]. filled[index - 1] always exists because filled holds exactly index entries at
    // that point.
    forEachIndexed { index, latLng ->
        filled.add(latLng ?: if (index == 0) firstKnown else filled[index - 1])
    }
    return filled
}

/**
 * This is only reached with a non-empty list; LatLngBounds.Builder.build() throws when no point
 * was included.
 */
private fun getLatLngBounds(locations: List<LatLng>): LatLngBounds {
    val builder = LatLngBounds.builder()
    locations.forEach { builder.include(it) }
    return builder.build()
}
