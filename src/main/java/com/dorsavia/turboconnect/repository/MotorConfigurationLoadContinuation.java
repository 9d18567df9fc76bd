/*
 * Holds the state of a suspended loadMotorConfiguration call on MotorConfigurationRepository, and
 * resumes it by calling the repository's static accessor with this object.
 */
package com.dorsavia.turboconnect.repository;

import kotlin.coroutines.Continuation;

import mc.c_2;
import mc.e_2;

@e_2(c = "com.dorsavia.turboconnect.repository.MotorConfigurationRepository", f = "MotorConfigurationRepository.kt", l = {31, 31}, m = "loadMotorConfiguration")
public final class MotorConfigurationLoadContinuation extends c_2 {
    Object configuration;

    int label;
    Object result;
    final /* synthetic */ MotorConfigurationRepository repository;

    public MotorConfigurationLoadContinuation(MotorConfigurationRepository repository, Continuation<? super MotorConfigurationLoadContinuation> continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return MotorConfigurationRepository._access$loadMotorConfiguration(this.repository, this);
    }
}
