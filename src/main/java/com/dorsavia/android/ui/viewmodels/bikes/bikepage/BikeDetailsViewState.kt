package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import app.bike.BatteryStateOfCharge
import app.bike.Resource
import com.dorsavia.android.repositories.HomeCard
import com.dorsavia.bikes.database.Bike
import com.dorsavia.core.android.PermissionManager

/**
 * Represents the ui state of "Bike Details" screen.
 * @property isLoading if the screen is in a loading state
 * @property bike a nullable instance of [Bike]
 * @property isConnecting if the screen is connecting to the bike
 * @property isConnected if the screen is connected to the bike
 * @property infoCards all the info cards, that are shown in the screen
 * @property isDifferentBikeConnected if a different bike is connected
 * @property dialogState if there is a dialog displayed
 */

data class BikeDetailsViewState(
    val isLoading: Boolean = true,
    val bike: Bike? = null,
    val isConnecting: Boolean = false,
    val isConnected: Boolean = false,
    val infoCards: List<HomeCard> = emptyList(),
    val isDifferentBikeConnected: Boolean = false,
    val dialogState: BikeDialogState? = null,
    val stateOfCharge: Resource<BatteryStateOfCharge>? = null,
    val batteryChargingMetric: Resource<Boolean>? = null,
    val permissionState: PermissionManager.PermissionOutcome? = null,
    /**
     * Whether the bike is locked; `null` when the lock state is unknown.
     */
    val isBikeLocked: Boolean? = null,
    val screenOptions: BikeScreenOptions = BikeScreenOptions(),
    val leftShortcut: BikeScreenShortcut = BikeScreenShortcut.FirstShortcut.INSTANCE,
    val rightShortcut: BikeScreenShortcut = BikeScreenShortcut.SecondShortcut.INSTANCE,
    val hasFirmwareUpdates: Boolean = false,
    val releaseNotesUrl: String? = null,
    val showAddBikeSheet: Boolean = false,
)
