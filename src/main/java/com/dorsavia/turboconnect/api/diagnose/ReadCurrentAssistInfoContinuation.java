/*
 * Keeps the suspended state of AssistInfoLiveProperty.readCurrentAssistInfo, whose three
 * suspension points all sit on the same source line. L$0 holds one local value across the pauses,
 * and result receives each awaited value.
 */
package com.dorsavia.turboconnect.api.diagnose;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.dorsavia.turboconnect.api.diagnose.AssistInfoLiveProperty", f = "BikeMetricsImpl.kt", l = {412, 412,
        412}, m = "readCurrentAssistInfo")
public final class ReadCurrentAssistInfoContinuation extends ContinuationImpl {
    Object L$0;
    Object result;
    final AssistInfoLiveProperty this$0;
    int label;

    public ReadCurrentAssistInfoContinuation(AssistInfoLiveProperty $receiver, Continuation<? super ReadCurrentAssistInfoContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // After the sign bit marks a resumption, the accessor is called with only the receiver and
        // this continuation, unlike the other AssistInfoLiveProperty calls here, which pass an
        // extra argument.
        this.label |= Integer.MIN_VALUE;
        return AssistInfoLiveProperty._access$readCurrentAssistInfo(this.this$0, this);
    }
}
