/*
 * Keeps the resumable state of OtaUseCase's checkExtender. On resumption it records the result and
 * re-enters that method through the static helper with itself.
 */
package com.dorsavia.turboconnect.usecase.ota;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.dorsavia.turboconnect.usecase.ota.OtaUseCase", f = "OtaUseCase.kt", l = 326, m = "checkExtender")
public final class CheckExtenderState extends ContinuationImpl {
    int label;
    Object result;
    final OtaUseCase otaUseCase;

    public CheckExtenderState(OtaUseCase otaUseCase, Continuation<? super CheckExtenderState> completion) {
        super((Continuation) completion);
        this.otaUseCase = otaUseCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The result is stored before re-entry so that the resumed method can read the value
        // delivered at its suspension point.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return OtaUseCase._access$checkExtender(this.otaUseCase, this);
    }
}
