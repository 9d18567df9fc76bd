/*
 * Defines the closed set of results the ride details code handles, each either a data class
 * carrying one payload or a singleton object for an event with no data. Because the class is
 * sealed, a when over RideDetailsAction can be exhaustive, so adding a subtype makes every such
 * exhaustive when fail to compile until it handles the new case. Data class results compare by
 * their payload, so two results with equal values are equal.
 */
package com.dorsavia.android.ui.viewmodels

import android.net.Uri
import app.bike.AssistLevel
import com.dorsavia.android.repositories.MapState
import com.dorsavia.android.repositories.RideStats
import com.dorsavia.android.ui.composables.shared.RideNameValidationError
import com.dorsavia.android.utils.LocationError
import com.dorsavia.android.utils.UnitSystem
import com.dorsavia.design.components.graphtags.GraphType
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository

sealed class RideDetailsAction {
    data class UnitSystemReceivedResult(val unitSystem: UnitSystem) : RideDetailsAction()
    data class AssistModeClickedResult(val assistMode: AssistLevel) : RideDetailsAction()
    data class MapLayerUpdateResult(val mapLayer: MapType) : RideDetailsAction()
    data class GraphTagClickedResult(val graphType: GraphType) : RideDetailsAction()
    /**
     * The list is nullable, so a null value is distinct from an empty list and consumers must
     * handle both.
     */
    data class GraphDataResult(val graphData: List<GraphDataSeries>?) : RideDetailsAction()
    /**
     * The index is nullable, so consumers must tell a null index apart from index 0.
     */
    data class ScrubbingResult(val scrubbedIndex: Int?) : RideDetailsAction()
    data class ShowGraphsResult(val shouldShow: Boolean) : RideDetailsAction()
    data class RenameRideValidationResult(val errorState: RideNameValidationError) : RideDetailsAction()
    data class ViewAllDataClickedResult(val rideId: Long) : RideDetailsAction()
    data class RideStatsResult(val rideStats: RideStats) : RideDetailsAction()
    data class MapGeoDataResult(val mapGeoData: MapState) : RideDetailsAction()
    data class ExportFitFileResult(val uri: Uri) : RideDetailsAction()
    data class NetworkStatusResult(val networkStatus: DeviceInfoRepository.ConnectivityState) : RideDetailsAction()
    data class DebugFeaturesEnabledResult(val enabled: Boolean) : RideDetailsAction()
    /**
     * Nothing here requires the list to hold at least one reason, so it may be empty.
     */
    data class PoorRideDataWarningResult(val poorDataReasons: List<LocationError>) : RideDetailsAction()

    /**
     * Each object is one shared instance with no fields, so it is compared by identity and every
     * use is equal.
     */
    object LoadingResult : RideDetailsAction()
    object ShowDeleteDialogResult : RideDetailsAction()
    object RequestReviewResult : RideDetailsAction()
    object RotateMapNorthResult : RideDetailsAction()
    object ShowOptionsSheetResult : RideDetailsAction()
    object ShowRenameDialogResult : RideDetailsAction()
    object DialogClosedResult : RideDetailsAction()
    object DismissedResult : RideDetailsAction()
    object NavigateBackResult : RideDetailsAction()
    object CloseGraphsResult : RideDetailsAction()
    object HideOptionsSheetResult : RideDetailsAction()
    object AnalyzeRideResult : RideDetailsAction()
}
