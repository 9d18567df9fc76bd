/*
 * Holds the resume state for BikeTuneInteractors.readDefaultPresets, which takes only its receiver
 * and this object. The state is just an int label and the last resumed value.
 */
package com.dorsavia.android.ui.viewmodels.bikes.tune;

import coroutines.ContinuationBase;
import coroutines.CoroutineInfo;
import kotlin.coroutines.Continuation;

@CoroutineInfo(
        c = "com.dorsavia.android.ui.viewmodels.bikes.tune.BikeTuneInteractors",
        f = "BikeTuneInteractors.kt",
        l = 180,
        m = "readDefaultPresets"
)
public final class ReadDefaultPresetsContinuation extends ContinuationBase {
    int label;

    Object result;

    final BikeTuneInteractors this$0;

    public ReadDefaultPresetsContinuation(BikeTuneInteractors receiver, Continuation<? super ReadDefaultPresetsContinuation> completion) {
        super(completion);
        this$0 = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets bit 31 of label and keeps its lower bits before calling readDefaultPresets again
        // with itself.
        this.label |= 0x80000000;
        return BikeTuneInteractors.readDefaultPresets(this$0, this);
    }
}
