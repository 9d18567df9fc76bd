/*
 * Holds the state of a suspended getParameters call on BikeSettingsUseCase, and resumes it by
 * calling the use case's static accessor with itself.
 */
package com.dorsavia.turboconnect.usecase;

import kotlin.coroutines.Continuation;

import mc.c_2;
import mc.e_2;

@e_2(c = "com.dorsavia.turboconnect.usecase.BikeSettingsUseCase", f = "BikeSettingsUseCase.kt", l = {95, 95, 95}, m = "getParameters")
public final class BikeSettingsGetParametersContinuation extends c_2 {
    Object parameters;

    int label;
    Object result;
    final BikeSettingsUseCase bikeSettingsUseCase;

    public BikeSettingsGetParametersContinuation(BikeSettingsUseCase bikeSettingsUseCase, Continuation<? super BikeSettingsGetParametersContinuation> continuation) {
        super(continuation);
        this.bikeSettingsUseCase = bikeSettingsUseCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return BikeSettingsUseCase._access$getParameters(this.bikeSettingsUseCase, this);
    }
}
