/*
 * Keeps the resumable state of OtaUseCase's readSettings, which has two suspension points and one
 * object slot. On resumption it records the result and re-enters that method with itself.
 */
package com.dorsavia.turboconnect.usecase.ota;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.dorsavia.turboconnect.usecase.ota.OtaUseCase", f = "OtaUseCase.kt", l = {350, 350}, m = "readSettings")
public final class ReadSettingsState extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final OtaUseCase otaUseCase;

    public ReadSettingsState(OtaUseCase otaUseCase, Continuation<? super ReadSettingsState> completion) {
        super((Continuation) completion);
        this.otaUseCase = otaUseCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flagging label before the call tells readSettings to continue from the stored step
        // rather than begin again.
        this.label |= Integer.MIN_VALUE;
        return OtaUseCase._access$readSettings(this.otaUseCase, this);
    }
}
