/*
 * Holds the state of a suspended saveMissingPresets routine, a static method on
 * PresetsRepository$GetPresetsCoroutine, and resumes it by calling that method with this object.
 */
package com.dorsavia.turboconnect.repository;

import kotlin.coroutines.Continuation;

import mc.c_2;
import mc.e_2;

@e_2(c = "com.dorsavia.turboconnect.repository.PresetsRepository$getPresets$2", f = "PresetsRepository.kt", l = {82, 80}, m = "invokeSuspend$saveMissingPresets")
public final class PresetsSaveMissingPresetsContinuation extends c_2 {
    Object presets;
    Object missing;
    Object saved;
    Object index;
    Object preset;

    int label;
    Object result;

    // No outer instance is stored because the target method is static; only the caller's
    // continuation goes to the superclass.
    public PresetsSaveMissingPresetsContinuation(Continuation<? super PresetsSaveMissingPresetsContinuation> continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return PresetsRepository$GetPresetsCoroutine.saveMissingPresets(null, null, this);
    }
}
