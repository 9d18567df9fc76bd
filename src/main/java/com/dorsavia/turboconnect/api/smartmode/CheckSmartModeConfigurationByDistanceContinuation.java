/*
 * Holds resume state for SmartModeImpl's checkSmartModeConfigurationByDistance: two L$ slots keep
 * values across a suspension, and label records the point to continue from.
 */
package com.dorsavia.turboconnect.api.smartmode;

import coroutines.ContinuationBase;
import coroutines.CoroutineMetadata;
import kotlin.coroutines.Continuation;

@CoroutineMetadata(c = "com.dorsavia.turboconnect.api.smartmode.SmartModeImpl", f = "SmartMode.kt", l = {405}, m = "checkSmartModeConfigurationByDistance")
public final class CheckSmartModeConfigurationByDistanceContinuation extends ContinuationBase {
    Object L$0;
    Object L$1;
    int label;

    /* synthetic */ Object result;

    final SmartModeImpl impl;


    public CheckSmartModeConfigurationByDistanceContinuation(
            final SmartModeImpl impl, final Continuation<? super CheckSmartModeConfigurationByDistanceContinuation> completion) {
        super(completion);
        this.impl = impl;
    }


    @Override
    public final Object invokeSuspend(Object $result) {
        result = $result;
        label |= Integer.MIN_VALUE;
        // The sign bit on label flags a resume. The only argument passed is null, so values saved
        // before suspending come back through this continuation's fields.
        return SmartModeImpl._access$checkSmartModeConfigurationByDistance(impl, null, this);
    }
}
