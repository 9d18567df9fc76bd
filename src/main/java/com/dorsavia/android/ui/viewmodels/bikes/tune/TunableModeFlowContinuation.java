/*
 * Holds the resume state for BikeTuneInteractors.tunableModeFlow: three object slots L$0 to L$2,
 * an int label and the last resumed value. Resuming records the value and re-enters
 * tunableModeFlow with its receiver and itself.
 */
package com.dorsavia.android.ui.viewmodels.bikes.tune;

import coroutines.ContinuationBase;
import coroutines.CoroutineInfo;
import kotlin.coroutines.Continuation;

@CoroutineInfo(
        c = "com.dorsavia.android.ui.viewmodels.bikes.tune.BikeTuneInteractors",
        f = "BikeTuneInteractors.kt",
        l = { 125, 126, 127 },
        m = "tunableModeFlow"
)
public final class TunableModeFlowContinuation extends ContinuationBase {
    Object L$0;

    Object L$1;

    Object L$2;

    int label;

    Object result;

    final BikeTuneInteractors this$0;

    public TunableModeFlowContinuation(BikeTuneInteractors receiver, Continuation<? super TunableModeFlowContinuation> completion) {
        super(completion);
        this$0 = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets bit 31 of label while keeping its lower bits, then re-enters.
        this.label |= 0x80000000;
        return BikeTuneInteractors.tunableModeFlow(this$0, this);
    }
}
