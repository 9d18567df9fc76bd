/*
 * Coroutine continuation for a RidesRepository that, when resumed, keeps the incoming value, sets
 * the sign bit of label and calls fetchRaw3FitFile with 0L and itself.
 */
package com.dorsavia.android.repositories;

import kotlin.coroutines.Continuation;

@mc.e_2(c = "com.dorsavia.android.repositories.RidesRepository", f = "RidesRepository.kt", l = 473, m = "fetchRaw3FitFileShareableUri")
public final class FetchRaw3FitFileShareableUriContinuation extends mc.c_2 {

    long spilledLong;

    Object spilledValue;

    Object result;

    int label;

    final RidesRepository this$0;

    public FetchRaw3FitFileShareableUriContinuation(RidesRepository repository, Continuation<? super FetchRaw3FitFileShareableUriContinuation> continuation) {
        super((Continuation) continuation);
        this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Returns the call's outcome directly, so a suspension marker from fetchRaw3FitFile
        // propagates unchanged.
        return this$0.fetchRaw3FitFile(0L, this);
    }
}
