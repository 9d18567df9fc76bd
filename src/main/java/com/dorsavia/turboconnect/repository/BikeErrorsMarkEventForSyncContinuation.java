/*
 * Holds the state of a suspended markEventForSync call on BikeErrorsRepository, and on each resume
 * records the incoming value and calls the repository again with itself as the continuation.
 */
package com.dorsavia.turboconnect.repository;

import kotlin.coroutines.Continuation;

import mc.c_2;
import mc.e_2;

@e_2(c = "com.dorsavia.turboconnect.repository.BikeErrorsRepository", f = "BikeErrorsRepository.kt", l = {100, 106}, m = "markEventForSync")
public final class BikeErrorsMarkEventForSyncContinuation extends c_2 {
    Object event;
    Object snapshot;

    int label;
    Object result;
    final /* synthetic */ BikeErrorsRepository repository;

    public BikeErrorsMarkEventForSyncContinuation(BikeErrorsRepository repository, Continuation<? super BikeErrorsMarkEventForSyncContinuation> continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return BikeErrorsRepository._access$markEventForSync(this.repository, null, null, this);
    }
}
