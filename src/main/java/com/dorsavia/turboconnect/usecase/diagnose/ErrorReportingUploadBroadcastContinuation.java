/*
 * Holds the state of a suspended uploadBroadcastErrors call on ErrorReportingUseCase, and resumes
 * it through the use case's static accessor with this object as the continuation.
 */
package com.dorsavia.turboconnect.usecase.diagnose;

import kotlin.coroutines.Continuation;

import mc.c_2;
import mc.e_2;

@e_2(c = "com.dorsavia.turboconnect.usecase.diagnose.ErrorReportingUseCase", f = "ErrorReportingUseCase.kt", l = {152, 156}, m = "uploadBroadcastErrors")
public final class ErrorReportingUploadBroadcastContinuation extends c_2 {
    Object snapshot;

    Object errors;

    int label;

    Object result;
    // The use case whose accessor every resume calls; it is set once in the constructor.
    final ErrorReportingUseCase errorReportingUseCase;

    public ErrorReportingUploadBroadcastContinuation(ErrorReportingUseCase errorReportingUseCase, Continuation<? super ErrorReportingUploadBroadcastContinuation> continuation) {
        super(continuation);
        this.errorReportingUseCase = errorReportingUseCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return ErrorReportingUseCase._access$uploadBroadcastErrors(this.errorReportingUseCase, null, this);
    }
}
