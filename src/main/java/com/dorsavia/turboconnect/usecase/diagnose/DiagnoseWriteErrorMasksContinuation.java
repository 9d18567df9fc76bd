/*
 * Holds the state of a suspended writeErrorMasks call on DiagnoseUseCase; it keeps no values
 * besides label and result, and each resume calls the use case's static accessor with itself.
 */
package com.dorsavia.turboconnect.usecase.diagnose;

import kotlin.coroutines.Continuation;

import mc.c_2;
import mc.e_2;

@e_2(c = "com.dorsavia.turboconnect.usecase.diagnose.DiagnoseUseCase", f = "DiagnoseUseCase.kt", l = 299, m = "writeErrorMasks")
public final class DiagnoseWriteErrorMasksContinuation extends c_2 {
    int label;
    Object result;
    final DiagnoseUseCase diagnoseUseCase;

    public DiagnoseWriteErrorMasksContinuation(DiagnoseUseCase diagnoseUseCase, Continuation<? super DiagnoseWriteErrorMasksContinuation> continuation) {
        super(continuation);
        this.diagnoseUseCase = diagnoseUseCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return DiagnoseUseCase._access$writeErrorMasks(this.diagnoseUseCase, this);
    }
}
