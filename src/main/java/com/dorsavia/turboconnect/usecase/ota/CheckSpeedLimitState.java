/*
 * Keeps the resumable state of OtaUseCase's checkSpeedLimit, with two object slots across its two
 * suspension points. On resumption it records the result and re-enters the method.
 */
package com.dorsavia.turboconnect.usecase.ota;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.dorsavia.turboconnect.usecase.ota.OtaUseCase", f = "OtaUseCase.kt", l = {333, 333}, m = "checkSpeedLimit")
public final class CheckSpeedLimitState extends ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final OtaUseCase otaUseCase;

    public CheckSpeedLimitState(OtaUseCase otaUseCase, Continuation<? super CheckSpeedLimitState> completion) {
        super((Continuation) completion);
        this.otaUseCase = otaUseCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The parameter is passed as null, so whatever the resumed call needs from its earlier run
        // has to come from the fields held here.
        return OtaUseCase._access$checkSpeedLimit(this.otaUseCase, null, this);
    }
}
