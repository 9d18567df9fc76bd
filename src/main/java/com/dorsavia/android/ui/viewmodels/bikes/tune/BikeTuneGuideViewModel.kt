/*
 * Drives the tune guide screen with a fixed EmptyTuneOption state: the processor runs on the IO
 * dispatcher and its TuneEvent results reach handleResult, where Dismissed returns to the
 * navigation root.
 */
package com.dorsavia.android.ui.viewmodels.bikes.tune

import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

class BikeTuneGuideViewModel(
    val navigationManager: NavigationManager,
    processor: BikeTuneActionProcessor,
    dispatchers: CoroutineDispatchers,
) : CoroutineViewModel<EmptyTuneOption, TuneState, TuneEvent, Unit>(initialState = EmptyTuneOption, interactors = processor, dispatcher = dispatchers.ioDispatcher) {
    /**
     * The state is never changed here; Dismissed only pops navigation back to the root.
     */
    override suspend fun handleResult(state: EmptyTuneOption, action: TuneEvent) = when (action) {
        TuneEvent.Dismissed -> state.also({ navigationManager.popToRoot() })
    }
}
