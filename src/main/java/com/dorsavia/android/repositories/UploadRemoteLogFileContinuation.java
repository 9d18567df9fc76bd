/*
 * Coroutine continuation bound to a RemoteLoggingRepository that, on resumption, records the
 * incoming value, sets the sign bit of label and calls the static uploadFile with the repository,
 * two nulls and itself.
 */
package com.dorsavia.android.repositories;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

@mc.e_2(c = "com.dorsavia.android.repositories.RemoteLoggingRepository", f = "RemoteLoggingRepository.kt", l = 120, m = "uploadRemoteLogFileToAwsUrl-0E7RQCE")
public final class UploadRemoteLogFileContinuation extends mc.c_2 {
    Object result;

    int label;

    final RemoteLoggingRepository this$0;

    public UploadRemoteLogFileContinuation(RemoteLoggingRepository repository, Continuation<? super UploadRemoteLogFileContinuation> continuation) {
        super((Continuation) continuation);
        this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = RemoteLoggingRepository.uploadFile(this$0, null, null, this);
        // Only a finished outcome is wrapped in a new jc.j_2; the suspension marker is returned
        // bare so the caller can tell that the call suspended.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new jc.j_2<>(outcome);
    }
}
