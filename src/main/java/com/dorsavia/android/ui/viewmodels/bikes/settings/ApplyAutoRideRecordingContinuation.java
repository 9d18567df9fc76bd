/*
 * Holds the resume state for BikeSettingsInteractors.applyAutoRideRecording: it keeps the value it
 * was last resumed with and an int label, and on resume it hands itself back to that static method
 * along with the receiver it was built with.
 */
package com.dorsavia.android.ui.viewmodels.bikes.settings;

import coroutines.ContinuationBase;
import coroutines.CoroutineInfo;
import kotlin.coroutines.Continuation;

@CoroutineInfo(
        c = "com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsInteractors",
        f = "BikeSettingsInteractors.kt",
        l = 191,
        m = "applyAutoRideRecording"
)
public final class ApplyAutoRideRecordingContinuation extends ContinuationBase {
    int label;

    Object result;

    final BikeSettingsInteractors this$0;

    public ApplyAutoRideRecordingContinuation(BikeSettingsInteractors receiver, Continuation<? super ApplyAutoRideRecordingContinuation> completion) {
        super(completion);
        this$0 = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets bit 31 of label and leaves its lower bits as they were, then re-enters
        // applyAutoRideRecording with null and false for the other arguments.
        this.label |= 0x80000000;
        return BikeSettingsInteractors.applyAutoRideRecording(this$0, null, false, this);
    }
}
