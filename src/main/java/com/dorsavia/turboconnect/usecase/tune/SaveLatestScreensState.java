/*
 * Keeps the resumable state of ScreenSettingsUseCase's saveLatestScreens, with one object slot
 * across its suspension point. On resumption it records the result and re-enters that method with
 * itself.
 */
package com.dorsavia.turboconnect.usecase.tune;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.dorsavia.turboconnect.usecase.tune.ScreenSettingsUseCase", f = "ScreenSettingsUseCase.kt", l = 545, m = "saveLatestScreens")
public final class SaveLatestScreensState extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final ScreenSettingsUseCase screenSettingsUseCase;

    public SaveLatestScreensState(ScreenSettingsUseCase screenSettingsUseCase, Continuation<? super SaveLatestScreensState> completion) {
        super((Continuation) completion);
        this.screenSettingsUseCase = screenSettingsUseCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Both parameters are null, so the resumed call relies on label and the slot above for its
        // progress. Its return value, possibly the suspended marker, goes straight back to the
        // caller.
        return ScreenSettingsUseCase._access$saveLatestScreens(this.screenSettingsUseCase, null, null, this);
    }
}
