/*
 * Coroutine continuation bound to a BikeServiceRepository; resuming it records the value, sets the
 * sign bit of label and calls getLocalLogs with null and itself, handing back that call's return
 * value unchanged.
 */
package com.dorsavia.android.repositories;

import kotlin.coroutines.Continuation;

@mc.e_2(c = "com.dorsavia.android.repositories.BikeServiceRepository", f = "BikeServiceRepository.kt", l = 24, m = "getLogsFromLocal")
public final class LogsFromLocalContinuation extends mc.c_2 {
    Object spilledValue;

    Object result;

    int label;

    final BikeServiceRepository this$0;

    public LogsFromLocalContinuation(BikeServiceRepository repository, Continuation<? super LogsFromLocalContinuation> continuation) {
        super((Continuation) continuation);
        this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE changes only the top bit of label.
        this.label |= Integer.MIN_VALUE;
        return this$0.getLocalLogs(null, this);
    }
}
