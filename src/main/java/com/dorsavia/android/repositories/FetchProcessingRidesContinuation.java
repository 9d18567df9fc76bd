/*
 * Coroutine continuation bound to a RidesRepository with five untyped slots plus result and label;
 * on resumption it records the value, flags label and re-enters the static hasFinishedUploads with
 * the repository and itself.
 */
package com.dorsavia.android.repositories;

import kotlin.coroutines.Continuation;

@mc.e_2(c = "com.dorsavia.android.repositories.RidesRepository", f = "RidesRepository.kt", l = {323, 324}, m = "fetchProcessingRides")
public final class FetchProcessingRidesContinuation extends mc.c_2 {

    Object spilledValue0;

    Object spilledValue1;

    Object spilledValue2;

    Object spilledValue3;

    Object spilledValue4;

    Object result;

    int label;

    final RidesRepository this$0;

    public FetchProcessingRidesContinuation(RidesRepository repository, Continuation<? super FetchProcessingRidesContinuation> continuation) {
        super((Continuation) continuation);
        this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Whatever hasFinishedUploads returns, including a suspension marker, goes back to the
        // caller unchanged.
        return RidesRepository.hasFinishedUploads(this$0, this);
    }
}
