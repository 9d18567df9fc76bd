/*
 * Turns interactor results into the details screen state, starting from Empty and running the
 * interactors on the io dispatcher. A DisplayDetails result swaps in the loaded event, and user
 * actions reach the interactors, which answer with results handled here.
 */
package com.dorsavia.android.ui.viewmodels.bikes.eventlog.details

import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

class BikeEventLogDetailsViewModel(
    private val navigationManager: NavigationManager,
    interactors: BikeEventLogDetailsInteractors,
    dispatchers: CoroutineDispatchers,
) : CoroutineViewModel<BikeEventLogDetailsState, EventDetailsAction, BikeEventLogDetailsAction, Nothing>(
    dispatchers.ioDispatcher,
    interactors,
    BikeEventLogDetailsState.Empty,
) {
    /**
     * The when covers both subtypes of the sealed class, so a new result subtype needs a branch
     * here before this compiles.
     */
    override suspend fun handleResult(
        state: BikeEventLogDetailsState,
        result: BikeEventLogDetailsAction,
    ): BikeEventLogDetailsState =
        when (result) {
            is BikeEventLogDetailsAction.DisplayDetails -> BikeEventLogDetailsState.DisplayDetails(result.event)
            // Close keeps the current state unchanged and pops the screen as a side effect inside
            // handleResult.
            BikeEventLogDetailsAction.Close -> state.also { navigationManager.navigateBack() }
        }
}
