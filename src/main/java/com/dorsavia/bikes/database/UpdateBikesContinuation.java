/*
 * Suspended state for ConfigServiceRepository.updateBikes: two L$ slots, label and the last
 * result. invokeSuspend saves the result, sets the top bit of label without disturbing its lower
 * bits, and calls updateBikes again with a null argument and this object as the continuation.
 */
package com.dorsavia.bikes.database;

import coroutines.SuspendContinuation;
import coroutines.SuspendMetadata;
import kotlin.coroutines.Continuation;

@SuspendMetadata(c = "com.dorsavia.bikes.database.ConfigServiceRepository", f = "ConfigServiceRepository.kt", l = { 92 }, m = "updateBikes")
public final class UpdateBikesContinuation extends SuspendContinuation
{
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final ConfigServiceRepository this$0;
    
    public UpdateBikesContinuation(final ConfigServiceRepository this$0, final Continuation<? super UpdateBikesContinuation> completion) {
        super((Continuation<Object>)completion);
        this.this$0 = this$0;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateBikes(null, this);
    }
}
