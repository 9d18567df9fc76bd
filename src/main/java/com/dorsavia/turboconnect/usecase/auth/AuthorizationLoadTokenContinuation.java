/*
 * Holds the state of a suspended loadAuthorizationToken call on AuthorizationUseCase; each resume
 * records the value and calls the use case's static accessor with itself.
 */
package com.dorsavia.turboconnect.usecase.auth;

import kotlin.coroutines.Continuation;

import mc.c_2;
import mc.e_2;

@e_2(c = "com.dorsavia.turboconnect.usecase.auth.AuthorizationUseCase", f = "AuthorizationUseCase.kt", l = {136, 78, 82, 87}, m = "loadAuthorizationToken")
public final class AuthorizationLoadTokenContinuation extends c_2 {
    Object token;
    Object publicKey;

    int label;
    Object result;
    final AuthorizationUseCase authorizationUseCase;

    public AuthorizationLoadTokenContinuation(AuthorizationUseCase authorizationUseCase, Continuation<? super AuthorizationLoadTokenContinuation> continuation) {
        super(continuation);
        this.authorizationUseCase = authorizationUseCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return AuthorizationUseCase._access$loadAuthorizationToken(this.authorizationUseCase, this);
    }
}
