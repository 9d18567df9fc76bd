/*
 * Keeps the suspended state of BikePageSettingsInteractors.logFirebaseEvent: the interactors it
 * was created for, two argument slots, a label and the result value.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings;

import kotlin.coroutines.Continuation;
import mc.c_2;
import mc.e_2;

@e_2(c = "com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikePageSettingsInteractors", f = "BikePageSettingsInteractors.kt", l = 87, m = "logFirebaseEvent")
public final class LogBikePageSettingsEventContinuation extends c_2 {
    Object arg0;
    Object arg1;
    final BikePageSettingsInteractors interactors;
    int label;
    Object result;

    public LogBikePageSettingsEventContinuation(BikePageSettingsInteractors bikePageSettingsInteractors, Continuation<? super LogBikePageSettingsEventContinuation> continuation) {
        super((Continuation) continuation);
        this.interactors = bikePageSettingsInteractors;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit of label is set before logFirebaseEvent is re-entered; its second
        // argument is passed as null, and this object carries the stored result.
        this.label |= Integer.MIN_VALUE;
        return BikePageSettingsInteractors.logFirebaseEvent(this.interactors, null, this);
    }
}
