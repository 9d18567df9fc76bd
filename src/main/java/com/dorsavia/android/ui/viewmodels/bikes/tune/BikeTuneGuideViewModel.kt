package com.dorsavia.android.ui.viewmodels.bikes.tune

import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

class BikeTuneGuideViewModel(
    val navigationManager: NavigationManager,
    processor: BikeTuneActionProcessor,
    dispatchers: CoroutineDispatchers,
) : CoroutineViewModel<TuneEvent, EmptyTuneOption>(stateInitialization = EmptyTuneOption, actionProcessor = processor, dispatcher = dispatchers.ioDispatcher) {
    /**
     * The state is never changed here; Ready only pops navigation back to the root.
     */
    override suspend fun handleResult(state: EmptyTuneOption, action: TuneEvent) = when (action) {
        TuneEvent.Ready -> state.also({ navigationManager.popToRoot() })
    }
}
