/*
 * Keeps the suspended state of BikeDisplaySettingsInteractors.logFirebaseEvent, holding the
 * interactors it runs for, a label, two argument slots and the value it resumes with.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings;

import kotlin.coroutines.Continuation;
import mc.c_2;
import mc.e_2;

@e_2(c = "com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeDisplaySettingsInteractors", f = "BikeDisplaySettingsInteractors.kt", l = 160, m = "logFirebaseEvent")
public final class LogBikeDisplaySettingsEventContinuation extends c_2 {
    Object arg0;
    Object arg1;
    int label;
    Object result;
    final BikeDisplaySettingsInteractors interactors;

    public LogBikeDisplaySettingsEventContinuation(BikeDisplaySettingsInteractors bikeDisplaySettingsInteractors, Continuation<? super LogBikeDisplaySettingsEventContinuation> continuation) {
        super((Continuation) continuation);
        this.interactors = bikeDisplaySettingsInteractors;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The call is static, so the stored interactors go in as its first argument, with null as
        // the second and this object, which carries the stored result, as the third.
        return BikeDisplaySettingsInteractors.logFirebaseEvent(this.interactors, null, this);
    }
}
