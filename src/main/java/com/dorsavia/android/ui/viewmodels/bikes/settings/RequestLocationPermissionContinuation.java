/*
 * Holds the resume state for BikeSettingsInteractors.requestLocationPermission: two object slots,
 * L$0 and L$1, an int label and the last resumed value. Resuming stores the value and calls the
 * static method again with this object.
 */
package com.dorsavia.android.ui.viewmodels.bikes.settings;

import coroutines.ContinuationBase;
import coroutines.CoroutineInfo;
import kotlin.coroutines.Continuation;

@CoroutineInfo(
        c = "com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsInteractors",
        f = "BikeSettingsInteractors.kt",
        l = { 197, 200 },
        m = "requestLocationPermission"
)
public final class RequestLocationPermissionContinuation extends ContinuationBase {
    Object L$0;

    Object L$1;

    int label;

    Object result;

    final BikeSettingsInteractors this$0;

    public RequestLocationPermissionContinuation(BikeSettingsInteractors receiver, Continuation<? super RequestLocationPermissionContinuation> completion) {
        super(completion);
        this$0 = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets bit 31 of label and keeps its lower bits, then re-enters with null for the middle
        // argument.
        this.label |= 0x80000000;
        return BikeSettingsInteractors.requestLocationPermission(this$0, null, this);
    }
}
