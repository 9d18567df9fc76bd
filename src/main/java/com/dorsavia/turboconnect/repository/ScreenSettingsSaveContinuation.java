/*
 * Holds the state of a suspended saveScreenSettings call on ScreenSettingsRepository; each resume
 * records the value and calls the repository's static accessor again with itself.
 */
package com.dorsavia.turboconnect.repository;

import kotlin.coroutines.Continuation;

import mc.c_2;
import mc.e_2;

@e_2(c = "com.dorsavia.turboconnect.repository.ScreenSettingsRepository", f = "ScreenSettingsRepository.kt", l = {187, 190, 196}, m = "saveScreenSettings")
public final class ScreenSettingsSaveContinuation extends c_2 {
    Object settings;

    Object configuration;

    int label;

    Object result;
    final ScreenSettingsRepository repository;

    public ScreenSettingsSaveContinuation(ScreenSettingsRepository repository, Continuation<? super ScreenSettingsSaveContinuation> continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return ScreenSettingsRepository._access$saveScreenSettings(this.repository, null, this);
    }
}
