/*
 * Holds resume state for SmartModeImpl's suspending activateSmartMode: the three L$ slots keep
 * values across a suspension, label records where to continue, and invokeSuspend re-enters that
 * method with this object.
 */
package com.dorsavia.turboconnect.api.smartmode;

import coroutines.ContinuationBase;
import coroutines.CoroutineMetadata;
import kotlin.coroutines.Continuation;

@CoroutineMetadata(c = "com.dorsavia.turboconnect.api.smartmode.SmartModeImpl", f = "SmartMode.kt", l = {512}, m = "activateSmartMode")
public final class ActivateSmartModeContinuation extends ContinuationBase {
    Object L$0;
    Object L$1;
    Object L$2;
    int label;

    /* synthetic */ Object result;

    final SmartModeImpl impl;


    public ActivateSmartModeContinuation(
            final SmartModeImpl impl, final Continuation<? super ActivateSmartModeContinuation> completion) {
        super(completion);
        this.impl = impl;
    }


    @Override
    public final Object invokeSuspend(Object $result) {
        result = $result;
        // Setting the sign bit marks the call as a resume of this continuation, not a fresh start.
        // The result is stored first so that the resumed code can read it.
        label |= Integer.MIN_VALUE;
        return SmartModeImpl._access$activateSmartMode(impl, null, null, this);
    }
}
