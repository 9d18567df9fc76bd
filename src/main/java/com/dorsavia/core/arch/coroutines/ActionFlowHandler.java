package com.dorsavia.core.arch.coroutines;

import kotlinx.coroutines.flow.h_2;

/**
 * Turns ACTIONs into flows of RESULTs.
 */
public interface ActionFlowHandler
        <ACTION, RESULT> {

    /**
     * The flow of results that this handler produces.
     */
    public h_2<RESULT> getResultFlow();

    /**
     * Maps one action to its own flow of results.
     */
    public h_2<RESULT> processAction(ACTION action);

    public int toInt(Object value);

}
