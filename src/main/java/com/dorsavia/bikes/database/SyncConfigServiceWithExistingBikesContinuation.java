/*
 * Suspended state for BikeRepository.syncConfigServiceWithExistingBikes: three L$ slots, label and
 * the latest result. invokeSuspend saves the incoming result, sets the top bit of label with an OR
 * so the lower bits survive, and calls syncConfigServiceWithExistingBikes again passing null for
 * both arguments and this object as the continuation.
 */
package com.dorsavia.bikes.database;

import coroutines.SuspendContinuation;
import coroutines.SuspendMetadata;
import kotlin.coroutines.Continuation;

@SuspendMetadata(c = "com.dorsavia.bikes.database.BikeRepository", f = "BikeRepository.kt", l = { 271, 272, 272 }, m = "syncConfigServiceWithExistingBikes")
public final class SyncConfigServiceWithExistingBikesContinuation extends SuspendContinuation
{
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final BikeRepository this$0;
    
    public SyncConfigServiceWithExistingBikesContinuation(final BikeRepository this$0, final Continuation<? super SyncConfigServiceWithExistingBikesContinuation> completion) {
        super((Continuation<Object>)completion);
        this.this$0 = this$0;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.syncConfigServiceWithExistingBikes(null, null, this);
    }
}
