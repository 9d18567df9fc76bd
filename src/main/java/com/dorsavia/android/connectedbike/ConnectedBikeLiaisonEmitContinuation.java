/*
 * Coroutine continuation that, when resumed, records the incoming value, flags its label and calls
 * emit on the AnalyticsEventEmitter it was built with, passing itself back in and returning
 * whatever emit returns.
 */
package com.dorsavia.android.connectedbike;

import kotlin.coroutines.Continuation;

@mc.e_2(
    c = "com.dorsavia.android.connectedbike.ConnectedBikeLiaison$observe$5$3",
    f = "ConnectedBikeLiaison.kt",
    l = {162},
    m = "emit"
)
public final class ConnectedBikeLiaisonEmitContinuation extends mc.c_2 {

    Object spilledValue;

    Object result;

    int label;

    final AnalyticsEventEmitter this$0;

    public ConnectedBikeLiaisonEmitContinuation(AnalyticsEventEmitter emitter, Continuation<? super ConnectedBikeLiaisonEmitContinuation> continuation) {
        super((Continuation) continuation);
        this$0 = emitter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit of label, leaving its lower bits as they were, before this object
        // is handed to emit.
        this.label |= Integer.MIN_VALUE;
        return this$0.emit(this);
    }
}
