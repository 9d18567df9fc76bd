/*
 * Holds resume state for SmartModeBaseConfiguration's subscribeForLiveData: one L$ slot keeps a
 * value across the suspension, and label records where to continue.
 */
package com.dorsavia.turboconnect.api.smartmode;

import coroutines.ContinuationBase;
import coroutines.CoroutineMetadata;
import kotlin.coroutines.Continuation;

@CoroutineMetadata(c = "com.dorsavia.turboconnect.api.smartmode.SmartModeBaseConfiguration", f = "SmartModeBaseConfiguration.kt", l = {344}, m = "subscribeForLiveData")
public final class SubscribeForLiveDataContinuation extends ContinuationBase {
    Object L$0;
    int label;

    /* synthetic */ Object result;

    final SmartModeBaseConfiguration configuration;


    public SubscribeForLiveDataContinuation(
            final SmartModeBaseConfiguration configuration, final Continuation<? super SubscribeForLiveDataContinuation> completion) {
        super(completion);
        this.configuration = configuration;
    }


    @Override
    public final Object invokeSuspend(Object $result) {
        result = $result;
        label |= Integer.MIN_VALUE;
        // The result is stored before re-entry, and the sign bit on label distinguishes this
        // resume from a first call.
        return SmartModeBaseConfiguration._access$subscribeForLiveData(configuration, this);
    }
}
