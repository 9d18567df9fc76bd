/*
 * Coroutine continuation bound to a RemoteLoggingRepository; on resumption it stores the incoming
 * value, sets the sign bit of label and re-enters resolveLogFileName with itself, then wraps any
 * finished result.
 */
package com.dorsavia.android.repositories;

import java.io.Serializable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

@mc.e_2(c = "com.dorsavia.android.repositories.RemoteLoggingRepository", f = "RemoteLoggingRepository.kt", l = {85, 87, 88}, m = "getBackendLoggingUUID-IoAF18A")
public final class BackendLoggingUUIDContinuation extends mc.c_2 {
    Object spilledValue;

    Object result;

    int label;

    final RemoteLoggingRepository this$0;

    public BackendLoggingUUIDContinuation(RemoteLoggingRepository repository, Continuation<? super BackendLoggingUUIDContinuation> continuation) {
        super((Continuation) continuation);
        this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Serializable serializable = this$0.resolveLogFileName(this);
        // The suspension marker is returned as is so the caller still sees a suspension; wrapping
        // it in jc.j_2 would turn it into an ordinary value.
        if (serializable == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return serializable;
        }
        return new jc.j_2<Serializable>(serializable);
    }
}
