/*
 * Holds the state of a suspended enableMetrics call on DiagnoseUseCase, and resumes it through the
 * use case's static accessor with this object.
 */
package com.dorsavia.turboconnect.usecase.diagnose;

import kotlin.coroutines.Continuation;

import mc.c_2;
import mc.e_2;

@e_2(c = "com.dorsavia.turboconnect.usecase.diagnose.DiagnoseUseCase", f = "DiagnoseUseCase.kt", l = {399, 410}, m = "enableMetrics")
public final class DiagnoseEnableMetricsContinuation extends c_2 {
    Object bike;

    int label;
    Object result;
    final DiagnoseUseCase diagnoseUseCase;

    public DiagnoseEnableMetricsContinuation(DiagnoseUseCase diagnoseUseCase, Continuation<? super DiagnoseEnableMetricsContinuation> continuation) {
        super(continuation);
        this.diagnoseUseCase = diagnoseUseCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return DiagnoseUseCase._access$enableMetrics(this.diagnoseUseCase, this);
    }
}
