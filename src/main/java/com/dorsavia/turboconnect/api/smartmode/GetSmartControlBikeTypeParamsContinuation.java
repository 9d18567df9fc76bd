/*
 * Holds resume state for SmartModeBaseConfiguration's getSmartControlBikeTypeParams, whose
 * annotation lists two entries. Two L$ slots and label carry the method's progress between
 * suspensions.
 */
package com.dorsavia.turboconnect.api.smartmode;

import coroutines.ContinuationBase;
import coroutines.CoroutineMetadata;
import kotlin.coroutines.Continuation;

@CoroutineMetadata(c = "com.dorsavia.turboconnect.api.smartmode.SmartModeBaseConfiguration", f = "SmartModeBaseConfiguration.kt", l = {120, 124}, m = "getSmartControlBikeTypeParams")
public final class GetSmartControlBikeTypeParamsContinuation extends ContinuationBase {
    Object L$0;
    Object L$1;
    int label;

    /* synthetic */ Object result;

    final SmartModeBaseConfiguration configuration;


    public GetSmartControlBikeTypeParamsContinuation(
            final SmartModeBaseConfiguration configuration, final Continuation<? super GetSmartControlBikeTypeParamsContinuation> completion) {
        super(completion);
        this.configuration = configuration;
    }


    @Override
    public final Object invokeSuspend(Object $result) {
        result = $result;
        label |= Integer.MIN_VALUE;
        // The result is stored and the sign bit is set before re-entry, so the method resumes at
        // label with the awaited value, not from the start.
        return SmartModeBaseConfiguration._access$getSmartControlBikeTypeParams(configuration, null, this);
    }
}
