/*
 * Coroutine continuation for RidesRepository.fetchFitFile: resuming it stores the incoming value,
 * flags label and calls fetchFitFile with 0L and itself, returning whatever that call returns.
 */
package com.dorsavia.android.repositories;

import kotlin.coroutines.Continuation;

@mc.e_2(c = "com.dorsavia.android.repositories.RidesRepository", f = "RidesRepository.kt", l = 396, m = "fetchFitFile")
public final class FetchFitFileContinuation extends mc.c_2 {

    long spilledLong;

    Object spilledValue;

    Object result;

    int label;

    final RidesRepository this$0;

    public FetchFitFileContinuation(RidesRepository repository, Continuation<? super FetchFitFileContinuation> continuation) {
        super((Continuation) continuation);
        this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit changes; the lower bits of label keep their value.
        this.label |= Integer.MIN_VALUE;
        return this$0.fetchFitFile(0L, this);
    }
}
