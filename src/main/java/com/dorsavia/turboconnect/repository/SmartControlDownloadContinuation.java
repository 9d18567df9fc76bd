/*
 * Holds the state of a suspended downloadSmartControlSettings call on SmartControlRepository, and
 * resumes it through the repository's static accessor with this object as the continuation.
 */
package com.dorsavia.turboconnect.repository;

import kotlin.coroutines.Continuation;

import mc.c_2;
import mc.e_2;

@e_2(c = "com.dorsavia.turboconnect.repository.SmartControlRepository", f = "SmartControlRepository.kt", l = {57, 59, 60, 66, 67}, m = "downloadSmartControlSettings")
public final class SmartControlDownloadContinuation extends c_2 {
    Object localSettings;

    Object remoteSettings;

    int label;

    Object result;
    // The repository whose accessor is called on every resume; it is set once in the constructor.
    final SmartControlRepository repository;

    public SmartControlDownloadContinuation(SmartControlRepository repository, Continuation<? super SmartControlDownloadContinuation> continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return SmartControlRepository._access$downloadSmartControlSettings(this.repository, null, this);
    }
}
