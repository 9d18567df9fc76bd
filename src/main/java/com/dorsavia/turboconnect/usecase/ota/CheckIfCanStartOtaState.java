/*
 * Keeps the resumable state of OtaUseCase's checkIfCanStartOta, including two object slots held
 * across suspensions. On resumption it records the result and re-enters that method with itself.
 */
package com.dorsavia.turboconnect.usecase.ota;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Six entries, one per suspension point, all recorded at the same source position.
 */
@DebugMetadata(c = "com.dorsavia.turboconnect.usecase.ota.OtaUseCase", f = "OtaUseCase.kt", l = {184, 184, 184, 184, 184, 184}, m = "checkIfCanStartOta")
public final class CheckIfCanStartOtaState extends ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final OtaUseCase otaUseCase;

    public CheckIfCanStartOtaState(OtaUseCase otaUseCase, Continuation<? super CheckIfCanStartOtaState> completion) {
        super((Continuation) completion);
        this.otaUseCase = otaUseCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags this call as a resume, so label keeps the step to continue from.
        this.label |= Integer.MIN_VALUE;
        return OtaUseCase._access$checkIfCanStartOta(this.otaUseCase, this);
    }
}
