/*
 * Holds the state of a suspended registerToken call on AuthenticationUseCase, and resumes it
 * through the use case's static accessor with this object as the continuation.
 */
package com.dorsavia.turboconnect.usecase.auth;

import kotlin.coroutines.Continuation;

import mc.c_2;
import mc.e_2;

@e_2(c = "com.dorsavia.turboconnect.usecase.auth.AuthenticationUseCase", f = "AuthenticationUseCase.kt", l = {47, 48}, m = "registerToken")
public final class AuthenticationRegisterTokenContinuation extends c_2 {
    Object token;

    int label;
    Object result;
    final AuthenticationUseCase authenticationUseCase;

    public AuthenticationRegisterTokenContinuation(AuthenticationUseCase authenticationUseCase, Continuation<? super AuthenticationRegisterTokenContinuation> continuation) {
        super(continuation);
        this.authenticationUseCase = authenticationUseCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return AuthenticationUseCase._access$registerToken(this.authenticationUseCase, null, this);
    }
}
