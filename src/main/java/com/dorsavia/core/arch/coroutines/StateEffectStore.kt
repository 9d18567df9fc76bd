package com.dorsavia.core.arch.coroutines

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Takes ACTIONs and exposes the state and a flow of EFFECTs.
 */
interface StateEffectStore<STATE, ACTION, EFFECT> {

    /**
     * Current state holder.
     */
    val state: StateFlow<STATE>

    /**
     * Sends an action into the store.
     */
    fun processUiAction(action: ACTION)

    /**
     * A separate stream for effects, apart from the state.
     */
    val effects: SharedFlow<EFFECT>
}
