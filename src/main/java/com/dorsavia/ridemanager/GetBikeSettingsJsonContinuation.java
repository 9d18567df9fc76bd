/*
 * Holds the paused state of RideManagerImpl.getBikeSettingsJson between its single suspension
 * point and its resumption. L$0 keeps one local value alive across that pause, and result receives
 * the value the awaited call produced.
 */
package com.dorsavia.ridemanager;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.dorsavia.ridemanager.RideManagerImpl", f = "RideManager.kt", l = 427, m = "getBikeSettingsJson")
public final class GetBikeSettingsJsonContinuation extends ContinuationImpl {
    Object L$0;
    Object result;
    final RideManagerImpl this$0;
    int label;

    public GetBikeSettingsJsonContinuation(RideManagerImpl $receiver, Continuation<? super GetBikeSettingsJsonContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit on label marks a resumption rather than a new call. invokeSuspend then
        // re-enters getBikeSettingsJson with this object as the continuation.
        this.label |= Integer.MIN_VALUE;
        return RideManagerImpl.getBikeSettingsJson(this.this$0, null, this);
    }
}
