/*
 * Stores the getAndSetFirstBike coroutine's resume label, latest result and one saved object
 * between suspensions, and resumes it through BikeDetailsInteractors.fetchSelectedBike.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeDetailsInteractors",
        f = "BikeDetailsInteractors.kt",
        l = {247, 248},
        m = "getAndSetFirstBike"
)
public final class GetAndSetFirstBikeContinuation extends ContinuationImpl {
    int label;
    Object result;
    final BikeDetailsInteractors interactors;
    Object savedState0;

    public GetAndSetFirstBikeContinuation(
            BikeDetailsInteractors interactors,
            Continuation<? super GetAndSetFirstBikeContinuation> completion
    ) {
        super((Continuation) completion);
        this.interactors = interactors;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit tells the re-entered method this is a resumption of its own
        // continuation; only the interactors and this object are passed back in.
        this.label |= Integer.MIN_VALUE;
        return BikeDetailsInteractors.fetchSelectedBike(interactors, this);
    }
}
