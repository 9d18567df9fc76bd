/*
 * Holds the state of a suspended readRemainingRides call on DiagnoseUseCase, and resumes it
 * through the use case's static accessor with this object as the continuation.
 */
package com.dorsavia.turboconnect.usecase.diagnose;

import kotlin.coroutines.Continuation;

import mc.c_2;
import mc.e_2;

@e_2(c = "com.dorsavia.turboconnect.usecase.diagnose.DiagnoseUseCase", f = "DiagnoseUseCase.kt", l = {352, 352}, m = "readRemainingRides")
public final class DiagnoseReadRemainingRidesContinuation extends c_2 {
    Object bikeSN;

    Object rides;

    int label;

    Object result;
    final DiagnoseUseCase diagnoseUseCase;

    public DiagnoseReadRemainingRidesContinuation(DiagnoseUseCase diagnoseUseCase, Continuation<? super DiagnoseReadRemainingRidesContinuation> continuation) {
        super(continuation);
        this.diagnoseUseCase = diagnoseUseCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return DiagnoseUseCase._access$readRemainingRides(this.diagnoseUseCase, 0L, null, this);
    }
}
