/*
 * Carries the updateFirmwareCard coroutine across its suspensions, holding the resume label,
 * latest result, a saved boolean and three saved objects.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeDetailsInteractors",
        f = "BikeDetailsInteractors.kt",
        l = {440, 441, 443, 446, 450, 454},
        m = "updateFirmwareCard"
)
public final class UpdateFirmwareCardContinuation extends ContinuationImpl {
    boolean savedFlag;
    int label;
    Object result;
    final BikeDetailsInteractors interactors;
    Object savedState0;
    Object savedState1;
    Object savedState2;

    public UpdateFirmwareCardContinuation(
            BikeDetailsInteractors interactors,
            Continuation<? super UpdateFirmwareCardContinuation> completion
    ) {
        super((Continuation) completion);
        this.interactors = interactors;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks this as a resumption with the sign bit before re-entering the method.
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes false and a null Throwable, so any flag or objects the method needs
        // after resuming have to be held in this object's fields.
        return BikeDetailsInteractors.updateFirmwareCard(interactors, false, (Throwable) null, this);
    }
}
