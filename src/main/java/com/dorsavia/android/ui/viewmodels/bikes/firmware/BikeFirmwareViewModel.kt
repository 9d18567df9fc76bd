/*
 * Folds firmware screen results into BikeFirmwareScreenState, mostly by copying one field per
 * result kind so that earlier values survive. Results that open a web page send an OpenBrowser
 * event through emitResult and return the state as it is, while Dismissed and Checking move
 * through NavigationManager instead.
 */
package com.dorsavia.android.ui.viewmodels.bikes.firmware

import android.net.Uri
import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import app.navigation.Screen
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

class BikeFirmwareViewModel(
    private val navigationManager: NavigationManager,
    interactors: BikeFirmwareViewModel2,
    dispatchers: CoroutineDispatchers,
) : CoroutineViewModel<BikeFirmwareScreenState, BikeFirmwareAction, BikeFirmwareAction2, BikeFirmwareNavigationEvent>(
    dispatchers.ioDispatcher,
    interactors,
    BikeFirmwareScreenState(),
) {
    override suspend fun handleResult(
        state: BikeFirmwareScreenState,
        result: BikeFirmwareAction2,
    ): BikeFirmwareScreenState =
        when (result) {
            is BikeFirmwareAction2.SelectedBundleState -> {
                // A null bundle clears selectedBundle even when hasUpdate is true; a non-null one
                // is wrapped together with both flags.
                val selectedBundle = result.bundle?.let { bundle ->
                    SelectedBundle(bundle, result.hasUpdate, result.canUserPerformUpdate)
                }
                state.copy(selectedBundle = selectedBundle)
            }
            is BikeFirmwareAction2.BikeBatteryCharge -> state.copy(isBikeLowBattery = result.isBatteryLow)
            is BikeFirmwareAction2.NetworkStatus -> state.copy(hasNetworkConnection = result.hasNetworkConnection)
            is BikeFirmwareAction2.BikeChargingState -> state.copy(isBikeCharging = result.isCharging)
            is BikeFirmwareAction2.PhoneBatteryCharge -> state.copy(isPhoneLowBattery = result.isBatteryLow)
            is BikeFirmwareAction2.AvailableBundles -> state.copy(bundles = result.bundles)
            is BikeFirmwareAction2.BikeConnectionState -> state.copy(connectionState = result.connectionState)
            is BikeFirmwareAction2.ReleaseNotes -> Uri.parse(result.releaseNotesUrl)
                .also { emitResult(BikeFirmwareNavigationEvent.OpenBrowser(it)) }
                .let { state }
            // Idle opens a fixed store finder page by the same OpenBrowser path as the release
            // notes.
            BikeFirmwareAction2.Idle -> Uri.parse("https://www.bikeshop.example/store-finder")
                .also { emitResult(BikeFirmwareNavigationEvent.OpenBrowser(it)) }
                .let { state }
            // Dismissed opens the firmware bundle list screen and leaves the state untouched.
            BikeFirmwareAction2.Dismissed -> state.also { navigationManager.navigateTo(Screen.FirmwareBundles) }
            // Checking keeps the state and pops this screen.
            BikeFirmwareAction2.Checking -> state.also { navigationManager.navigateBack() }
        }
}
