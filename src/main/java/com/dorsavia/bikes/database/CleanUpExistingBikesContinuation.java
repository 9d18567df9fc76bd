/*
 * Holds the suspended state of BikeRepository.cleanUpExistingBikes: three L$ slots, the step
 * counter label and the last result. Resuming stores the result and calls cleanUpExistingBikes
 * again with null arguments and this object, so any state it needs comes from these fields.
 */
package com.dorsavia.bikes.database;

import coroutines.SuspendContinuation;
import coroutines.SuspendMetadata;
import kotlin.coroutines.Continuation;

@SuspendMetadata(c = "com.dorsavia.bikes.database.BikeRepository", f = "BikeRepository.kt", l = { 291 }, m = "cleanUpExistingBikes")
public final class CleanUpExistingBikesContinuation extends SuspendContinuation
{
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final BikeRepository this$0;
    
    public CleanUpExistingBikesContinuation(final BikeRepository this$0, final Continuation<? super CleanUpExistingBikesContinuation> completion) {
        super((Continuation<Object>)completion);
        this.this$0 = this$0;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.cleanUpExistingBikes(null, null, this);
    }
}
