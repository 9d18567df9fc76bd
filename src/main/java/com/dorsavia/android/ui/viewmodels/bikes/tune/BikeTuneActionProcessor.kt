package com.dorsavia.android.ui.viewmodels.bikes.tune

import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

class BikeTuneActionProcessor : ActionFlowHandler<TuneState, TuneEvent> {

    /**
     * Only NextPage is handled, and it always yields a single Dismissed event.
     */
    override fun processAction(action: TuneState): Flow<TuneEvent> {
        return when (action) {
            TuneState.NextPage -> flowOf(TuneEvent.Dismissed)
        }
    }

    /**
     * At most one action of a kind is processed at a time.
     */
    override fun concurrency(action: TuneState): Int = 1

    override val resultFlow: Flow<TuneEvent>
        get() = emptyFlow()
}
