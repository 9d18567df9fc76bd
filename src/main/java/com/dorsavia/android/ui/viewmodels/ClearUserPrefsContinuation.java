/*
 * Saved state for resuming MainInteractors.clearUserPrefs across suspensions: it keeps the owning
 * interactor, one held local, the pending result and the step to resume at.
 */
package com.dorsavia.android.ui.viewmodels;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Continuation state for the suspending clearUserPrefs call.
@DebugMetadata(c = "com.dorsavia.android.ui.viewmodels.MainInteractors", f = "MainInteractors.kt", l = {357, 358, 359, 360, 361}, m = "clearUserPrefs")
public final class ClearUserPrefsContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    // The interactor that clearUserPrefs is called on again when this resumes.
    final MainInteractors this$0;

    public ClearUserPrefsContinuation(MainInteractors mainInteractors, Continuation<? super ClearUserPrefsContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = mainInteractors;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption, so clearUserPrefs reuses this object instead of
        // allocating a new one.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.clearUserPrefs(this);
    }
}
