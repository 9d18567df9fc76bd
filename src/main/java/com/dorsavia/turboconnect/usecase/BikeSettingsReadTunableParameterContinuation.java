/*
 * Holds the state of a suspended readTunableParameter call on BikeSettingsUseCase, and resumes it
 * through the use case's static accessor with this object as the continuation.
 */
package com.dorsavia.turboconnect.usecase;

import com.dorsavia.turboconnect.model.ReadWriteParameter;

import kotlin.coroutines.Continuation;

import mc.c_2;
import mc.e_2;

@e_2(c = "com.dorsavia.turboconnect.usecase.BikeSettingsUseCase", f = "BikeSettingsUseCase.kt", l = {129}, m = "readTunableParameter")
public final class BikeSettingsReadTunableParameterContinuation<K extends ReadWriteParameter<T>, T> extends c_2 {
    Object parameter;

    int label;
    Object result;
    // The use case whose accessor is called on each resume; it is fixed in the constructor.
    final BikeSettingsUseCase bikeSettingsUseCase;

    public BikeSettingsReadTunableParameterContinuation(BikeSettingsUseCase bikeSettingsUseCase, Continuation<? super BikeSettingsReadTunableParameterContinuation> continuation) {
        super(continuation);
        this.bikeSettingsUseCase = bikeSettingsUseCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return BikeSettingsUseCase._access$readTunableParameter(this.bikeSettingsUseCase, null, this);
    }
}
