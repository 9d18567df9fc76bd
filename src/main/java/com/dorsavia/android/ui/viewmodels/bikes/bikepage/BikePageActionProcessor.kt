package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class BikePageActionProcessor : ActionFlowHandler<BikePageAction, BikePageEffect> {

    override fun processAction(action: BikePageAction): Flow<BikePageEffect> {
        // The when has no else branch, so adding a BikePageAction subtype fails compilation until
        // it is handled here.
        return when (action) {
            is BikePageAction.AddTurboBike -> {
                // Only AddTurboBike does real work; the other actions map straight to a single
                // fixed effect.
                flow { actionToResult(action) }
            }
            BikePageAction.AddBikeDismissed -> {
                flowOf(BikePageEffect.NavigateBackEffect)
            }
            BikePageAction.AddBikeConfirmed -> {
                flowOf(BikePageEffect.ShowAddBikeEffect)
            }
            BikePageAction.AddBikeRetry -> {
                flowOf(BikePageEffect.ShowErrorEffect)
            }
            BikePageAction.AddBikeCancelled -> {
                flowOf(BikePageEffect.DismissEffect)
            }
        }
    }

    /**
     * Every action returns the same group, so all actions are handled as one group by
     * ActionFlowHandler.
     */
    override fun indexOf(action: BikePageAction): Int = 1

    /**
     * No standing results; effects come only from processAction.
     */
    override fun getResultFlow(): Flow<BikePageEffect> = emptyFlow()
}
