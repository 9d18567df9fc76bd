/*
 * Holds the ride details screen's state as one immutable data class.
 */
package com.dorsavia.android.ui.viewmodels

import com.google.android.gms.maps.model.LatLng
import com.dorsavia.android.repositories.MapState
import com.dorsavia.android.utils.LocationError
import com.dorsavia.android.utils.UnitSystem

/**
 * Every field defaults, so a bare RideDetailsState() means details mode in metric units with no
 * header, grid, bike or assist data, no map locations, empty hidden graphs, no dialog, scrub
 * marker or poor-data reasons.
 */
data class RideDetailsState(
    val rideHeaderInfo: RideHeaderInfo? = null,
    val dataGridItems: List<DataGridItem> = emptyList(),
    val bikeInfo: BikeInfo? = null,
    val assistModesInfo: AssistModesInfo? = null,
    val unitSystem: UnitSystem = UnitSystem.Metric,
    val dialogState: RideDetailsMessage? = null,
    val mode: ScreenMode = ScreenMode.DetailsMode,
    val mapLayer: MapType = MapType.Default,
    val mapGeoData: MapState = MapState.NoLocations,
    val graphViewState: GraphsResult = GraphsResult.Empty,
    val showGraphs: Boolean = false,
    val scrubMarkerLocation: LatLng? = null,
    val debugFeaturesEnabled: Boolean = false,
    val poorDataReasons: List<LocationError> = emptyList(),
)
