/*
 * Stores the suspended state of AssistInfoLiveProperty.readActiveProfileScaling, which has two
 * suspension points. The two L$ slots carry locals across each pause, and result holds the awaited
 * value when execution continues.
 */
package com.dorsavia.turboconnect.api.diagnose;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.dorsavia.turboconnect.api.diagnose.AssistInfoLiveProperty", f = "BikeMetricsImpl.kt", l = {350, 364}, m = "readActiveProfileScaling")
public final class ReadActiveProfileScalingContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object result;
    final AssistInfoLiveProperty this$0;
    int label;

    public ReadActiveProfileScalingContinuation(AssistInfoLiveProperty $receiver, Continuation<? super ReadActiveProfileScalingContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit tells the re-entered method this is a resumption. Control then returns to
        // readActiveProfileScaling via _access$readActiveProfileScaling, passing this object so
        // the saved slots are used.
        this.label |= Integer.MIN_VALUE;
        return AssistInfoLiveProperty._access$readActiveProfileScaling(this.this$0, null, this);
    }
}
