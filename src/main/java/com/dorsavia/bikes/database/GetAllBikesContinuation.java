/*
 * Carries only label and the last result for a suspended BikeRepository call tagged getAllBikes,
 * with no saved locals. Resuming stores the result, sets the sign bit of label and calls
 * getCachedBikes with this object.
 */
package com.dorsavia.bikes.database;

import coroutines.SuspendContinuation;
import coroutines.SuspendMetadata;
import kotlin.coroutines.Continuation;

@SuspendMetadata(c = "com.dorsavia.bikes.database.BikeRepository", f = "BikeRepository.kt", l = { 300 }, m = "getAllBikes")
public final class GetAllBikesContinuation extends SuspendContinuation
{
    int label;
    Object result;
    final BikeRepository this$0;
    
    public GetAllBikesContinuation(final BikeRepository this$0, final Continuation<? super GetAllBikesContinuation> completion) {
        super((Continuation<Object>)completion);
        this.this$0 = this$0;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getCachedBikes(this);
    }
}
