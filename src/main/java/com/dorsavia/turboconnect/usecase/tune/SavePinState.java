/*
 * Keeps the resumable state of BikeLockUseCase's savePin across three suspension points at
 * distinct positions, with three object slots. On resumption it records the result and re-enters
 * that method.
 */
package com.dorsavia.turboconnect.usecase.tune;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.dorsavia.turboconnect.usecase.tune.BikeLockUseCase", f = "BikeLockUseCase.kt", l = {278, 280, 282}, m = "savePin")
public final class SavePinState extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final BikeLockUseCase bikeLockUseCase;

    public SavePinState(BikeLockUseCase bikeLockUseCase, Continuation<? super SavePinState> completion) {
        super((Continuation) completion);
        this.bikeLockUseCase = bikeLockUseCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The single parameter is null, so the resumed call works from the fields stored here,
        // with label selecting which of the three steps continues.
        return BikeLockUseCase._access$savePin(this.bikeLockUseCase, null, this);
    }
}
