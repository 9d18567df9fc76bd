/*
 * Turns events from the shared navigation channel into effects for the enable-system-lock flow.
 * Incoming actions add nothing, since processAction returns an empty flow.
 */
package com.dorsavia.android.ui.viewmodels.bikes.security

import com.dorsavia.android.utils.throttleLatest
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import app.navigation.NavigationChannel
import app.navigation.NavigationEvent

class BikeEnableSystemLockProcessor(
    private val animatedNavigationManager: NavigationChannel,
) : ActionFlowHandler<Unit, BikeEnableSystemLockEffect> {

    override fun getResultFlow(): Flow<BikeEnableSystemLockEffect> = animatedNavigationManager.events
            .throttleLatest(700)
            .map {
                // Only NavigateToScreen carries its screen data forward. Every other navigation
                // event becomes NoOpEffect instead of being dropped, so each throttled event still
                // yields one effect.
                when (it) {
                    is NavigationEvent.NavigateToScreen -> BikeEnableSystemLockEffect.NavigateToScreen(it.screenData)
                    else -> BikeEnableSystemLockEffect.NoOpEffect
                }
            }

    /**
     * Actions produce no effects, and the returned flow completes at once.
     */
    override fun processAction(action: Unit): Flow<BikeEnableSystemLockEffect> {
        return emptyFlow()
    }

    /**
     * The action type is Unit, so there is only one action, and it always reports index 1.
     */
    override fun indexOf(action: Unit): Int = 1
}
