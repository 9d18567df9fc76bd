/*
 * Keeps the suspended state of LocationRepository.setLastKnownLocation so the call can pause at
 * either of its two suspension points and later carry on from where it stopped.
 */
package com.dorsavia.hiltshared.repositories;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * The metadata names the source class, file, method and the two suspension lines, which lets
 * coroutine debugging and stack traces point at the right place.
 */
@DebugMetadata(c = "com.dorsavia.hiltshared.repositories.LocationRepository", f = "LocationRepository.kt", l = {114, 115}, m = "setLastKnownLocation")
public final class SetLastKnownLocationContinuation extends ContinuationImpl {
    // L$0 and L$1 keep two local values alive across a suspension so the method finds them again
    // when it resumes.
    Object L$0;
    Object L$1;
    Object result;
    int label;
    final LocationRepository this$0;

    public SetLastKnownLocationContinuation(LocationRepository $receiver, Continuation<? super SetLastKnownLocationContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit marks this as a resumption, so the re-entered method tells it apart
        // from a fresh call before using label as its state index.
        this.label |= Integer.MIN_VALUE;
        return LocationRepository.setLastKnownLocation(this.this$0, null, this);
    }
}
