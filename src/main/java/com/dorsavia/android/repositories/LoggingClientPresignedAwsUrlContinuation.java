/*
 * Coroutine continuation tied to a RemoteLoggingRepository that, when resumed, stores the incoming
 * value, flags label and re-enters the static fetchUnquotedValue with the repository, null and
 * itself, wrapping any completed result.
 */
package com.dorsavia.android.repositories;

import java.io.Serializable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

@mc.e_2(c = "com.dorsavia.android.repositories.RemoteLoggingRepository", f = "RemoteLoggingRepository.kt", l = 98, m = "getLoggingClientPresignedAwsUrl-gIAlu-s")
public final class LoggingClientPresignedAwsUrlContinuation extends mc.c_2 {
    Object result;

    int label;

    final RemoteLoggingRepository this$0;

    public LoggingClientPresignedAwsUrlContinuation(RemoteLoggingRepository repository, Continuation<? super LoggingClientPresignedAwsUrlContinuation> continuation) {
        super((Continuation) continuation);
        this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Serializable serializable = RemoteLoggingRepository.fetchUnquotedValue(this$0, null, this);
        // A suspension marker passes through unwrapped so the caller still treats it as a
        // suspension; any other value, null included, becomes a new jc.j_2.
        if (serializable == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return serializable;
        }
        return new jc.j_2<Serializable>(serializable);
    }
}
