/*
 * Saved state for resuming the preferred-bike connect call across suspensions: it keeps the
 * interactor, two held locals, the pending result and the step to resume at.
 */
package com.dorsavia.android.ui.viewmodels;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Continuation state for the suspending connectToPreferredBike call.
@DebugMetadata(c = "com.dorsavia.android.ui.viewmodels.MainInteractors", f = "MainInteractors.kt", l = {306, 321}, m = "connectToPreferredBike")
public final class ConnectToPreferredBikeContinuation extends ContinuationImpl {
    Object L$0;
    // Second held local; the callee keeps two values alive across a suspension.
    Object L$1;
    int label;
    Object result;
    final MainInteractors this$0;

    public ConnectToPreferredBikeContinuation(MainInteractors mainInteractors, Continuation<? super ConnectToPreferredBikeContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = mainInteractors;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption, so connectPreferredBike reuses this object instead of
        // allocating a new one.
        this.label |= Integer.MIN_VALUE;
        return MainInteractors.connectPreferredBike(this.this$0, this);
    }
}
