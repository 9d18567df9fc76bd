package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import app.bike.BatteryStateOfCharge
import app.bike.Resource
import navigation.Screen
import com.dorsavia.android.repositories.HomeCard
import com.dorsavia.android.ui.composables.shared.BikeNameValidationError
import com.dorsavia.bikes.database.Bike
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.core.android.PermissionManager

/**
 * Every event the bike details screen can receive; each case is its own object or data class so a
 * `when` over this interface is exhaustive and a new case must be handled wherever one is matched.
 */
sealed interface BikeDetailsAction {
    object BikeDetailsLoaded : BikeDetailsAction
    object NavigateBack : BikeDetailsAction
    /**
     * releaseNotesUrl may be null, so the receiver must cope with no link being present.
     */
    data class WhatsNew(val releaseNotesUrl: String?) : BikeDetailsAction

    object LockStatusRequested : BikeDetailsAction

    object BikeDetailsDismissed : BikeDetailsAction

    /**
     * Null permissionResult is the default, so this case can be sent without an outcome.
     */
    data class BikeDetailsPermissionResult(
        val permissionResult: PermissionManager.PermissionOutcome? = null,
    ) : BikeDetailsAction

    data class ObserveInfoCards(
        val infoCards: List<HomeCard>,
        val releaseNotesUrl: String?
    ) : BikeDetailsAction

    data class BikeFound(
        val bike: Bike,
        val isConnected: Boolean,
        val isConnecting: Boolean,
        val isDifferentBikeConnected: Boolean = false,
    ) : BikeDetailsAction

    data class BikeConnectionUpdate(
        val bikeConnectionState: BikeConnectionState
    ) : BikeDetailsAction

    /**
     * Null isCharging is the default and means no charging reading was given.
     */
    data class UpdateBatteryChargingState(
        val isCharging: Resource<Boolean>? = null
    ) : BikeDetailsAction

    data class BikeLockStatusChanged(
        val _isUnlocked: Boolean,
        val lockIsEnabled: Boolean
    ) : BikeDetailsAction {
        // disabled bike lock can still return status but it should be treated as locked.
        val isUnlockedAndEnabled: Boolean = if (!lockIsEnabled) false else _isUnlocked
    }

    data class BikeConnectionFailed(
        val reason: String?
    ) : BikeDetailsAction

    data class NavigateTo(val screen: Screen) : BikeDetailsAction

    data class EnableSystemLock(val isRegistered: Boolean) : BikeDetailsAction

    data class ShowDeleteBikeDialog(
        val isVisible: Boolean
    ) : BikeDetailsAction

    object DeleteBikeConfirmed : BikeDetailsAction
    /**
     * Null batteryState is the default; firmware errors arrive as BatteryStateFailure instead,
     * through BatteryStateFlow.
     */
    data class UpdateBatteryState(
        val batteryState: Resource<BatteryStateOfCharge>? = null
    ) : BikeDetailsAction
    data class BikeFirmwareStatus(
        val hasUpdates: Boolean
    ) : BikeDetailsAction

    object RenameBikeCancelled : BikeDetailsAction
    object BikeDataRefresh : BikeDetailsAction
    data class BatteryStateFailure(val message: String?) : BikeDetailsAction
    data class ShowRenameBikeDialog(val isVisible: Boolean = false) : BikeDetailsAction
    data class RenameBikeValidation(
        val errorState: BikeNameValidationError
    ) : BikeDetailsAction
    data class NavigateToTab(val screen: Screen) : BikeDetailsAction
}
