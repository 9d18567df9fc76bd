/*
 * Reduces bundle picker results: AvailableBundles builds a new state from the list, and Loading or
 * Dismissed keep the state and navigate back. The interactors run on the io dispatcher, starting
 * from a default state.
 */
package com.dorsavia.android.ui.viewmodels.bikes.firmware

import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

class BikeFirmwareBundlesViewModel(
    private val navigationManager: NavigationManager,
    interactors: BikeFirmwareBundlesInteractors,
    dispatchers: CoroutineDispatchers,
) : CoroutineViewModel<BikeFirmwareBundlesState, BikeFirmwareBundlesAction, BikeFirmwareBundlesEvent, Nothing>(
    dispatchers.ioDispatcher,
    interactors,
    BikeFirmwareBundlesState(),
) {

    /**
     * AvailableBundles calls the constructor with only the list, so any other state fields fall
     * back to their defaults.
     */
    override suspend fun handleResult(
        state: BikeFirmwareBundlesState,
        event: BikeFirmwareBundlesEvent,
    ): BikeFirmwareBundlesState =
        when (event) {
            is BikeFirmwareBundlesEvent.AvailableBundles -> BikeFirmwareBundlesState(event.bundles)
            BikeFirmwareBundlesEvent.Loading, BikeFirmwareBundlesEvent.Dismissed -> state.also { navigationManager.navigateBack() }
        }
}
