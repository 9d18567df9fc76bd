/*
 * Suspended state for ConfigServiceRepository.syncWithExistingBikes, holding two L$ slots, label
 * and the last result. Resuming records the result, marks label with its sign bit, and calls
 * syncWithExistingBikes on the owning repository with null for both arguments and this object, so
 * prior state is read from these fields.
 */
package com.dorsavia.bikes.database;

import coroutines.SuspendContinuation;
import coroutines.SuspendMetadata;
import kotlin.coroutines.Continuation;

@SuspendMetadata(c = "com.dorsavia.bikes.database.ConfigServiceRepository", f = "ConfigServiceRepository.kt", l = { 26 }, m = "syncWithExistingBikes")
public final class SyncWithExistingBikesContinuation extends SuspendContinuation
{
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final ConfigServiceRepository this$0;
    
    public SyncWithExistingBikesContinuation(final ConfigServiceRepository this$0, final Continuation<? super SyncWithExistingBikesContinuation> completion) {
        super((Continuation<Object>)completion);
        this.this$0 = this$0;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.syncWithExistingBikes(null, null, this);
    }
}
