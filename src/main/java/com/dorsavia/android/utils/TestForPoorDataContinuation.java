/*
 * Holds the resume state for PoorRideDataController.testForPoorData: a long slot J$0, object slots
 * L$0 to L$2, an int label and the last resumed value. Resuming stores the value and re-enters
 * testForPoorData with its receiver and itself.
 */
package com.dorsavia.android.utils;

import coroutines.ContinuationBase;
import coroutines.CoroutineInfo;
import kotlin.coroutines.Continuation;

@CoroutineInfo(
        c = "com.dorsavia.android.utils.PoorRideDataController",
        f = "PoorRideDataController.kt",
        l = { 54, 55, 56, 57, 60, 61, 62, 65 },
        m = "testForPoorData"
)
public final class TestForPoorDataContinuation extends ContinuationBase {
    long J$0;

    Object L$0;

    Object L$1;

    Object L$2;

    int label;

    Object result;

    final PoorRideDataController this$0;

    public TestForPoorDataContinuation(PoorRideDataController receiver, Continuation<? super TestForPoorDataContinuation> completion) {
        super(completion);
        this$0 = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets bit 31 of label and keeps its lower bits, then calls again with null and 0L for the
        // other arguments.
        this.label |= 0x80000000;
        return PoorRideDataController.testForPoorData(this$0, null, 0L, this);
    }
}
