/*
 * Coroutine continuation for a UserPreferencesRepository with a boolean and two untyped slots;
 * when resumed it stores the value, flags label and re-enters the static setConnectionEnabled with
 * the repository, null, false and itself.
 */
package com.dorsavia.android.repositories;

import kotlin.coroutines.Continuation;

@mc.e_2(c = "com.dorsavia.android.repositories.UserPreferencesRepository", f = "UserPreferencesRepository.kt", l = 183, m = "setThirdPartyEnabled")
public final class ThirdPartyEnabledContinuation extends mc.c_2 {

    boolean spilledEnabled;

    Object spilledValue0;

    Object spilledValue1;

    Object result;

    int label;

    final UserPreferencesRepository this$0;

    public ThirdPartyEnabledContinuation(UserPreferencesRepository repository, Continuation<? super ThirdPartyEnabledContinuation> continuation) {
        super((Continuation) continuation);
        this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The callee's return value, including a suspension marker, is passed straight back.
        return UserPreferencesRepository.setConnectionEnabled(this$0, null, false, this);
    }
}
