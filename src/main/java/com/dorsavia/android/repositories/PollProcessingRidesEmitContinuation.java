/*
 * Coroutine continuation holding a DueCheckCollector; on resumption it keeps the incoming value,
 * flags label and calls collectIfDue with itself, returning that call's result as is.
 */
package com.dorsavia.android.repositories;

import kotlin.coroutines.Continuation;

@mc.e_2(c = "com.dorsavia.android.repositories.RidesRepository$pollIndefinitelyForProcessingRides$3", f = "RidesRepository.kt", l = {311, 313}, m = "emit")
public final class PollProcessingRidesEmitContinuation extends mc.c_2 {
    Object spilledValue;

    Object result;

    int label;

    final DueCheckCollector this$0;

    public PollProcessingRidesEmitContinuation(DueCheckCollector collector, Continuation<? super PollProcessingRidesEmitContinuation> continuation) {
        super((Continuation) continuation);
        this$0 = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set on top of what label already holds, and both fields are in place
        // before collectIfDue receives this object.
        this.label |= Integer.MIN_VALUE;
        return this$0.collectIfDue(this);
    }
}
