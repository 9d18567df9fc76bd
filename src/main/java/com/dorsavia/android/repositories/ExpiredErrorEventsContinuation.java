/*
 * Coroutine continuation holding a BikeErrorEventRepository; when resumed it records the incoming
 * value, sets the sign bit of label and calls getExpiredErrorEvents again with itself, passing
 * that call's return value straight back.
 */
package com.dorsavia.android.repositories;

import kotlin.coroutines.Continuation;

@mc.e_2(c = "com.dorsavia.android.repositories.BikeErrorEventRepository", f = "BikeErrorEventRepository.kt", l = 29, m = "getExpiredErrorEvents")
public final class ExpiredErrorEventsContinuation extends mc.c_2 {
    Object result;

    int label;

    final BikeErrorEventRepository this$0;

    public ExpiredErrorEventsContinuation(BikeErrorEventRepository repository, Continuation<? super ExpiredErrorEventsContinuation> continuation) {
        super((Continuation) continuation);
        this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // result and label are written before the call because the callee receives this very
        // object.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this$0.getExpiredErrorEvents(this);
    }
}
