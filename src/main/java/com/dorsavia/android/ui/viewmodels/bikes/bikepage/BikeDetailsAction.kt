/*
 * Lists the states and events the bike details screen can receive as one sealed interface, so a
 * when over them can be exhaustive. Objects stand for plain signals with no data. Data classes
 * carry payloads such as the bike and its connection flags, connection state, battery readings,
 * lock status, permission outcome, validation error or target screen.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import app.bike.BatteryStateOfCharge
import app.bike.Resource
import app.navigation.Screen
import com.dorsavia.android.repositories.HomeCard
import com.dorsavia.android.ui.composables.shared.BikeNameValidationError
import com.dorsavia.bikes.database.Bike
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.core.android.PermissionManager

sealed interface BikeDetailsState {
    object BikeDetailsLoaded : BikeDetailsState
    object NavigateBack : BikeDetailsState
    data class WhatsNew(val releaseNotesUrl: String?) : BikeDetailsState

    object LockStatusRequested : BikeDetailsState

    object BikeDetailsDone : BikeDetailsState

    data class BikeResultEvent(
        val permissionResult: PermissionManager.PermissionOutcome? = null,
    ) : BikeDetailsState

    data class ObserveInfoCards(
        val infoCards: List<HomeCard>,
        val releaseNotesUrl: String?
    ) : BikeDetailsState

    /**
     * isDifferentBikeConnected defaults to false, so a caller that omits it reports that no other
     * bike is connected.
     */
    data class BikeFound(
        val bike: Bike,
        val isConnected: Boolean,
        val isConnecting: Boolean,
        val isDifferentBikeConnected: Boolean = false,
    ) : BikeDetailsState

    data class BikeConnectionEvent(
        val bikeConnectionState: BikeConnectionState
    ) : BikeDetailsState

    data class UpdateBatteryChargingState(
        val isCharging: Resource<Boolean>? = null
    ) : BikeDetailsState

    /**
     * isUnlockedAndEnabled is computed once, when the object is built: (_isUnlocked true,
     * lockIsEnabled false) yields false, and only (true, true) yields true, so read this flag
     * rather than _isUnlocked.
     */
    data class BikeLockStatusChanged(
        val _isUnlocked: Boolean,
        val lockIsEnabled: Boolean
    ) : BikeDetailsState {
        // disabled bike lock can still return status but it should be treated as locked.
        val isUnlockedAndEnabled: Boolean = if (!lockIsEnabled) false else _isUnlocked
    }

    data class BikeConnectionFailed(
        val reason: String?
    ) : BikeDetailsState

    data class NavigateTo(val screen: Screen) : BikeDetailsState

    data class ShowCardEvent(val isRegistered: Boolean) : BikeDetailsState

    data class ShowDeleteBikeDialog(
        val isVisible: Boolean
    ) : BikeDetailsState

    object DeleteBikeConfirmed : BikeDetailsState
    /**
     * BatteryStateFlow emits this for any Resource other than Resource.Error. The null default
     * means no reading is present.
     */
    data class UpdateBatteryState(
        val batteryState: Resource<BatteryStateOfCharge>? = null
    ) : BikeDetailsState
    data class BikeFirmwareStatus(
        val hasUpdates: Boolean
    ) : BikeDetailsState

    object RenameBikeCancelled : BikeDetailsState
    object BikeDataRefresh : BikeDetailsState
    /**
     * BatteryStateFlow fills message with the same text it logs for a Resource.Error.
     */
    data class BatteryStateFailure(val message: String?) : BikeDetailsState
    data class ShowRenameBikeDialog(val isVisible: Boolean = false) : BikeDetailsState
    data class RenameBikeValidation(
        val errorState: BikeNameValidationError
    ) : BikeDetailsState
    data class NavigateToTab(val screen: Screen) : BikeDetailsState
}
