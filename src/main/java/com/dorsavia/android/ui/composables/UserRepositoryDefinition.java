/*
 * Resumable state for a suspending touch-wait: invokeSuspend stores the resumed value, marks the
 * label, and calls awaitNoPressGesture again, passing this object so that the call continues from
 * its saved label.
 */
package com.dorsavia.android.ui.composables;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Continuation state for the suspending waitForUpOrCancellationInitial call.
@DebugMetadata(c = "com.dorsavia.android.ui.composables.DetectTapAndPressUnconsumedKt", f = "DetectTapAndPressUnconsumed.kt", l = {54, 66}, m = "waitForUpOrCancellationInitial")
public final class UserRepositoryDefinition extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;

    public UserRepositoryDefinition(Continuation<? super UserRepositoryDefinition> completion) {
        super((Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the callee that this is a resumption, so it reuses this object
        // instead of allocating a new one.
        this.label |= Integer.MIN_VALUE;
        return DetectTapAndPressUnconsumedKt.awaitNoPressGesture(null, this);
    }
}
