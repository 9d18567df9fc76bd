/*
 * Saved state for resuming MainInteractors.clearDatabases across suspensions: it keeps the
 * interactor, one held local, the pending result and the step to resume at.
 */
package com.dorsavia.android.ui.viewmodels;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Continuation state for the suspending clearDatabases call.
@DebugMetadata(c = "com.dorsavia.android.ui.viewmodels.MainInteractors", f = "MainInteractors.kt", l = {343, 345, 346, 351}, m = "clearDatabases")
public final class ClearDatabasesContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    // Passed back on each resume because clearDatabases is called statically with the interactor
    // as its first argument.
    final MainInteractors this$0;

    public ClearDatabasesContinuation(MainInteractors mainInteractors, Continuation<? super ClearDatabasesContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = mainInteractors;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption, so clearDatabases reuses this object instead of
        // allocating a new one.
        this.label |= Integer.MIN_VALUE;
        return MainInteractors.clearDatabases(this.this$0, this);
    }
}
