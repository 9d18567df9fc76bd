/*
 * Holds resume state for SmartModeImpl's resetToInitialState. It has no L$ slots, so only label
 * and the awaited result survive a suspension.
 */
package com.dorsavia.turboconnect.api.smartmode;

import coroutines.ContinuationBase;
import coroutines.CoroutineMetadata;
import kotlin.coroutines.Continuation;

@CoroutineMetadata(c = "com.dorsavia.turboconnect.api.smartmode.SmartModeImpl", f = "SmartMode.kt", l = {823}, m = "resetToInitialState")
public final class ResetToInitialStateContinuation extends ContinuationBase {
    int label;

    /* synthetic */ Object result;

    final SmartModeImpl impl;


    public ResetToInitialStateContinuation(
            final SmartModeImpl impl, final Continuation<? super ResetToInitialStateContinuation> completion) {
        super(completion);
        this.impl = impl;
    }


    @Override
    public final Object invokeSuspend(Object $result) {
        result = $result;
        label |= Integer.MIN_VALUE;
        // The sign bit marks a resume. The result is stored first so that the re-entered method
        // can read it.
        return SmartModeImpl._access$resetToInitialState(impl, null, this);
    }
}
