/*
 * Keeps the getStartDestination coroutine's resume label, last result and one saved object while
 * suspended, and resumes it by calling BikeDetailsInteractors.resolveStartDestination.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeDetailsInteractors",
        f = "BikeDetailsInteractors.kt",
        l = {238, 240},
        m = "getStartDestination"
)
public final class GetStartDestinationContinuation extends ContinuationImpl {
    int label;
    Object result;
    final BikeDetailsInteractors interactors;
    Object savedState0;

    public GetStartDestinationContinuation(
            BikeDetailsInteractors interactors,
            Continuation<? super GetStartDestinationContinuation> completion
    ) {
        super((Continuation) completion);
        this.interactors = interactors;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit distinguishes a resumption from a fresh call, so the re-entered method can
        // continue from the stored label instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return BikeDetailsInteractors.resolveStartDestination(interactors, this);
    }
}
