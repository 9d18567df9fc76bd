package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import com.dorsavia.android.ui.composables.shared.BikeNameValidationError
import com.dorsavia.bikes.database.Bike
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.core.android.PermissionManager

/**
 * Events emitted by MyBikesScreenInteractors; objects carry no data, so repeated emissions of one
 * are indistinguishable.
 */
sealed class ScanFlowEvent {
    data class AddBikeClicked(
        val isAnalogEnabled: Boolean,
    ) : ScanFlowEvent()

    data class AddBikePermissionResult(
        val permissionResult: PermissionManager.PermissionOutcome?= null,
    ) : ScanFlowEvent()

    object DismissDialog : ScanFlowEvent()
    object DialogClosed : ScanFlowEvent()
    /**
     * Both fields default to null, so an event built with no arguments means no outcome and no
     * bike.
     */
    data class BikeSelectedPermissionResult(
        val permissionResult: PermissionManager.PermissionOutcome? = null,
        val bike: Bike? = null
    ) : ScanFlowEvent()

    object ScreenClosed : ScanFlowEvent()
    data class ConnectionStateUpdate(val connectionState: BikeConnectionState) : ScanFlowEvent()
    data class DeleteBikeClicked(val bike: Bike) : ScanFlowEvent()
    object ClearSelection : ScanFlowEvent()
    /**
     * The message may be null when the failure has no text.
     */
    data class MyBikesFailure(val message: String?) : ScanFlowEvent()
    data class ObserveBikes(val bikes: List<BikeState>) : ScanFlowEvent()
    data class RenameBikeClicked(val bike: Bike) : ScanFlowEvent()
    object ScanStopped : ScanFlowEvent()
    data class RenameBikeValidation(val errorState: BikeNameValidationError) : ScanFlowEvent()
    /**
     * Signal strength is an Int reported per bike; the shown code fixes no range or unit.
     */
    data class SignalStrengthUpdate(val bike: Bike, val signalStrength: Int) : ScanFlowEvent()
}
