/*
 * Coroutine continuation for a ForcedUpgradeRepository that, on resumption, keeps the incoming
 * value in result, flags label and re-enters the static getDebounceExpirationDate with the
 * repository and itself, returning its result unchanged.
 */
package com.dorsavia.android.repositories;

import kotlin.coroutines.Continuation;

@mc.e_2(c = "com.dorsavia.android.repositories.ForcedUpgradeRepository", f = "ForcedUpgradeRepository.kt", l = 83, m = "debounceExpirationDate")
public final class DebounceExpirationDateContinuation extends mc.c_2 {

    Object result;

    int label;

    final ForcedUpgradeRepository this$0;

    public DebounceExpirationDateContinuation(ForcedUpgradeRepository repository, Continuation<? super DebounceExpirationDateContinuation> continuation) {
        super((Continuation) continuation);
        this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE sets the sign bit and leaves the rest of label intact.
        this.label |= Integer.MIN_VALUE;
        return ForcedUpgradeRepository.getDebounceExpirationDate(this$0, this);
    }
}
