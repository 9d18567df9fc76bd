/*
 * Keeps the resumable state of OtaUseCase's checkChargingState, with only label and result. On
 * resumption it stores the result and re-enters that method with itself.
 */
package com.dorsavia.turboconnect.usecase.ota;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.dorsavia.turboconnect.usecase.ota.OtaUseCase", f = "OtaUseCase.kt", l = 275, m = "checkChargingState")
public final class CheckChargingStateState extends ContinuationImpl {
    int label;
    Object result;
    final OtaUseCase otaUseCase;

    public CheckChargingStateState(OtaUseCase otaUseCase, Continuation<? super CheckChargingStateState> completion) {
        super((Continuation) completion);
        this.otaUseCase = otaUseCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Returns whatever the re-entered method returns, which is the coroutine suspended marker
        // if it suspends again.
        return OtaUseCase._access$checkChargingState(this.otaUseCase, this);
    }
}
