/*
 * Keeps the resumable state of OtaUseCase's fillComponentsFirmwareStatus, with four object slots
 * carried across its single suspension point. On resumption it records the result and re-enters
 * that method with itself.
 */
package com.dorsavia.turboconnect.usecase.ota;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.dorsavia.turboconnect.usecase.ota.OtaUseCase", f = "OtaUseCase.kt", l = 382, m = "fillComponentsFirmwareStatus")
public final class FillComponentsFirmwareStatusState extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final OtaUseCase otaUseCase;

    public FillComponentsFirmwareStatusState(OtaUseCase otaUseCase, Continuation<? super FillComponentsFirmwareStatusState> completion) {
        super((Continuation) completion);
        this.otaUseCase = otaUseCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // All three parameters are null here, so the resumed call must take its working values
        // from this object's fields rather than its arguments.
        return OtaUseCase._access$fillComponentsFirmwareStatus(this.otaUseCase, null, null, null, this);
    }
}
