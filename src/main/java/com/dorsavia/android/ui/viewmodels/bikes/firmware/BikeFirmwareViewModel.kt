package com.dorsavia.android.ui.viewmodels.bikes.firmware

import android.net.Uri
import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import navigation.Screen
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

class BikeFirmwareViewModel(
    private val navigationManager: NavigationManager,
    interactors: BikeFirmwareInteractors,
    dispatchers: CoroutineDispatchers,
) : CoroutineViewModel<BikeFirmwareScreenState, BikeFirmwareAction, BikeFirmwareResult, BikeFirmwareNavigationEvent>(
    dispatchers.ioDispatcher,
    interactors,
    BikeFirmwareScreenState(),
) {
    /**
     * Each flag result copies only its own field, so results may arrive in any order.
     */
    override suspend fun handleResult(
        state: BikeFirmwareScreenState,
        result: BikeFirmwareResult,
    ): BikeFirmwareScreenState =
        when (result) {
            is BikeFirmwareResult.SelectedBundleState -> {
                // A null bundle clears the selection; otherwise the update flags travel with the
                // bundle.
                val selectedBundle = result.bundle?.let { bundle ->
                    SelectedBundle(bundle, result.hasUpdate, result.canUserPerformUpdate)
                }
                state.copy(selectedBundle = selectedBundle)
            }
            is BikeFirmwareResult.BikeBatteryCharge -> state.copy(isBikeLowBattery = result.isBatteryLow)
            is BikeFirmwareResult.NetworkStatus -> state.copy(hasNetworkConnection = result.hasNetworkConnection)
            is BikeFirmwareResult.BikeChargingState -> state.copy(isBikeCharging = result.isCharging)
            is BikeFirmwareResult.PhoneBatteryCharge -> state.copy(isPhoneLowBattery = result.isBatteryLow)
            is BikeFirmwareResult.AvailableBundles -> state.copy(availableBundles = result.bundles)
            is BikeFirmwareResult.BikeConnectionState -> state.copy(connectionState = result.connectionState)
            is BikeFirmwareResult.ReleaseNotes -> Uri.parse(result.releaseNotesUrl)
                .also { navigate(BikeFirmwareNavigationEvent.OpenBrowser(it)) }
                .let { state }
            // Idle opens the fixed store-finder page in the browser and leaves state as is.
            BikeFirmwareResult.Idle -> Uri.parse("https://www.bikeshop.example/store-finder")
                .also { navigate(BikeFirmwareNavigationEvent.OpenBrowser(it)) }
                .let { state }
            // Dismissed opens the bundle list screen while keeping state.
            BikeFirmwareResult.Dismissed -> state.also { navigationManager.navigateTo(Screen.FirmwareBundles) }
            // Checking pops back, leaving state untouched.
            BikeFirmwareResult.Checking -> state.also { navigationManager.navigateBack() }
        }
}
