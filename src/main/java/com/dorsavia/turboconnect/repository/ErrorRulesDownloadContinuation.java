/*
 * Holds the state of a suspended downloadErrorRules call on ErrorRulesRepository, and when resumed
 * calls the repository's static accessor with itself as the continuation.
 */
package com.dorsavia.turboconnect.repository;

import kotlin.coroutines.Continuation;

import mc.c_2;
import mc.e_2;

@e_2(c = "com.dorsavia.turboconnect.repository.ErrorRulesRepository", f = "ErrorRulesRepository.kt", l = {40, 43}, m = "downloadErrorRules")
public final class ErrorRulesDownloadContinuation extends c_2 {
    Object localRules;

    Object remoteRules;

    int label;

    Object result;
    final ErrorRulesRepository repository;

    public ErrorRulesDownloadContinuation(ErrorRulesRepository repository, Continuation<? super ErrorRulesDownloadContinuation> continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return ErrorRulesRepository._access$downloadErrorRules(this.repository, null, this);
    }
}
