/*
 * Defines the closed set of results the bike-screen interactors emit. Objects carry no data, while
 * data classes carry the bike, permission outcome, connection state, validation error or signal
 * value they report.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import com.dorsavia.android.ui.composables.shared.BikeNameValidationError
import com.dorsavia.bikes.database.Bike
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.core.android.PermissionManager

sealed class MyBikesScreenResult {
    data class AddBikeClicked(
        val isAnalogEnabled: Boolean,
    ) : MyBikesScreenResult()

    /**
     * The outcome defaults to null, so an instance can exist without one.
     */
    data class AddBikePermissionResult(
        val permissionResult: PermissionManager.PermissionOutcome?= null,
    ) : MyBikesScreenResult()

    object DismissDialog : MyBikesScreenResult()
    object DialogClosed : MyBikesScreenResult()
    /**
     * Both fields default to null; RetryClicked emits this with neither set.
     */
    data class BikeSelectedPermissionResult(
        val permissionResult: PermissionManager.PermissionOutcome? = null,
        val bike: Bike? = null
    ) : MyBikesScreenResult()

    object ScreenClosed : MyBikesScreenResult()
    data class ConnectionStateUpdate(val connectionState: BikeConnectionState) : MyBikesScreenResult()
    data class DeleteBikeClicked(val bike: Bike) : MyBikesScreenResult()
    object ClearSelection : MyBikesScreenResult()
    /**
     * The message may be null.
     */
    data class MyBikesFailure(val message: String?) : MyBikesScreenResult()
    data class ObserveBikes(val bikes: List<BikeState>) : MyBikesScreenResult()
    data class RenameBikeClicked(val bike: Bike) : MyBikesScreenResult()
    object ScanStopped : MyBikesScreenResult()
    data class RenameBikeValidation(val errorState: BikeNameValidationError) : MyBikesScreenResult()
    /**
     * signalStrength is a plain Int with no range enforced here.
     */
    data class SignalStrengthUpdate(val bike: Bike, val signalStrength: Int) : MyBikesScreenResult()
}
