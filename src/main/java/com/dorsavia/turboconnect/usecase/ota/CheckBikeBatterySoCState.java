/*
 * Keeps the resumable state of OtaUseCase's checkBikeBatterySoC. On resumption it stores the
 * delivered result, flags the resume and calls back into that method with itself as the
 * continuation.
 */
package com.dorsavia.turboconnect.usecase.ota;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * The l array has three entries, one per suspension point in checkBikeBatterySoC.
 */
@DebugMetadata(c = "com.dorsavia.turboconnect.usecase.ota.OtaUseCase", f = "OtaUseCase.kt", l = {420, 303, 303}, m = "checkBikeBatterySoC")
public final class CheckBikeBatterySoCState extends ContinuationImpl {
    Object L$0;
    boolean Z$0;
    int label;
    Object result;
    final OtaUseCase otaUseCase;

    public CheckBikeBatterySoCState(OtaUseCase otaUseCase, Continuation<? super CheckBikeBatterySoCState> completion) {
        super((Continuation) completion);
        this.otaUseCase = otaUseCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks a resumption under the Kotlin coroutine convention,
        // so the callee reuses this object instead of starting afresh.
        this.label |= Integer.MIN_VALUE;
        return OtaUseCase._access$checkBikeBatterySoC(this.otaUseCase, this);
    }
}
