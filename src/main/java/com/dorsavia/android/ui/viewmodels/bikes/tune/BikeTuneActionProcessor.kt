/*
 * Maps every tune action to one Dismissed event and gives no separate result stream.
 */
package com.dorsavia.android.ui.viewmodels.bikes.tune

import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

class BikeTuneActionProcessor : ActionFlowHandler<TuneState, TuneEvent> {

    /**
     * Each action (next, done, close) yields a single Dismissed event.
     */
    override fun processAction(action: TuneState): Flow<TuneEvent> {
        return when (action) {
            TuneState.NextPage, TuneState.Done, TuneState.Close -> flowOf(TuneEvent.Dismissed)
        }
    }

    /**
     * Returns 1 for every action, so callers that order or key actions by this index see no
     * difference between them.
     */
    override fun indexOf(action: TuneState): Int = 1

    /**
     * The empty flow completes at once without emitting.
     */
    override fun getResultFlow(): Flow<TuneEvent> = emptyFlow()
}
