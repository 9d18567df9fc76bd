/*
 * Records where AssistInfoLiveProperty.collectAssistInfo is suspended at its single suspension
 * point. It has no local-value slots, so only label and result carry state between the pause and
 * the resumption.
 */
package com.dorsavia.turboconnect.api.diagnose;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.dorsavia.turboconnect.api.diagnose.AssistInfoLiveProperty", f = "BikeMetricsImpl.kt", l = 242, m = "collectAssistInfo")
public final class CollectAssistInfoContinuation extends ContinuationImpl {
    Object result;
    final AssistInfoLiveProperty this$0;
    int label;

    public CollectAssistInfoContinuation(AssistInfoLiveProperty $receiver, Continuation<? super CollectAssistInfoContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit set here tells the re-entered method it is resuming, not starting. The call
        // runs collectAssistInfo again through _access$collectAssistInfo with this object as its
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return AssistInfoLiveProperty._access$collectAssistInfo(this.this$0, null, this);
    }
}
