/*
 * Keeps the resumable state of OtaUseCase's checkConsistencyFlag. On resumption it records the
 * result, flags label and re-enters that method with itself as continuation.
 */
package com.dorsavia.turboconnect.usecase.ota;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.dorsavia.turboconnect.usecase.ota.OtaUseCase", f = "OtaUseCase.kt", l = 236, m = "checkConsistencyFlag")
public final class CheckConsistencyFlagState extends ContinuationImpl {
    int label;
    Object result;
    final OtaUseCase otaUseCase;

    public CheckConsistencyFlagState(OtaUseCase otaUseCase, Continuation<? super CheckConsistencyFlagState> completion) {
        // The completion handed to super is the caller's continuation, which is resumed once
        // checkConsistencyFlag finishes.
        super((Continuation) completion);
        this.otaUseCase = otaUseCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return OtaUseCase._access$checkConsistencyFlag(this.otaUseCase, this);
    }
}
