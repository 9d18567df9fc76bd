/*
 * Holds the state of a suspended syncPreset call on PresetsRepository, and resumes it through the
 * repository's static accessor with this object as the continuation.
 */
package com.dorsavia.turboconnect.repository;

import kotlin.coroutines.Continuation;

import mc.c_2;
import mc.e_2;

@e_2(c = "com.dorsavia.turboconnect.repository.PresetsRepository", f = "PresetsRepository.kt", l = {312, 312, 327, 327, 339, 339, 344}, m = "syncPreset")
public final class PresetsSyncPresetContinuation extends c_2 {
    Object preset;
    Object localPreset;

    int label;

    Object result;
    final PresetsRepository repository;

    public PresetsSyncPresetContinuation(PresetsRepository repository, Continuation<? super PresetsSyncPresetContinuation> continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return PresetsRepository._access$syncPreset(this.repository, null, this);
    }
}
