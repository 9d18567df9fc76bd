package com.dorsavia.core.arch.coroutines;

import kotlinx.coroutines.flow.Flow;

/**
 * Turns ACTIONs into flows of RESULTs.
 */
public interface ActionFlowHandler
        <ACTION, RESULT> {

    /**
     * The flow of results that this handler produces.
     */
    public Flow<RESULT> getResultFlow();

    /**
     * Maps one action to its own flow of results.
     */
    public Flow<RESULT> processAction(ACTION action);

    /**
     * The strategy for an action whose previous job of the same class still runs.
     */
    public int indexOf(ACTION action);

    /** Waits for the previous job of the same action class before running. */
    int BLOCK_SEQUENTIAL = 1;

    /** Cancels the previous job of the same action class. */
    int CANCEL = 2;

}
