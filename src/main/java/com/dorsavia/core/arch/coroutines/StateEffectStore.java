package com.dorsavia.core.arch.coroutines;

import kotlinx.coroutines.flow.k1_2;
import kotlinx.coroutines.flow.m1_2;

/**
 * Takes ACTIONs and exposes the state and a flow of EFFECTs.
 */
public interface StateEffectStore
        <
                STATE,
                ACTION,
                EFFECT
                > {

    /**
     * Current state holder.
     */
    public k1_2 getState();

    /**
     * Sends an action into the store.
     */
    public void dispatch(ACTION action);

    /**
     * A separate stream for effects, apart from the state.
     */
    public m1_2<EFFECT> getEffects();
}
