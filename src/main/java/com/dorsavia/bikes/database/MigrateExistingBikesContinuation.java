/*
 * Keeps two L$ slots, label and the last result for
 * BikeRepository.migrateExistingBikesToConfigService. On resume it saves the result, sets the sign
 * bit of label without clearing its lower bits, and calls migrateExistingBikesToConfigService
 * again with null arguments and this object, so saved state comes from these fields.
 */
package com.dorsavia.bikes.database;

import coroutines.SuspendContinuation;
import coroutines.SuspendMetadata;
import kotlin.coroutines.Continuation;

@SuspendMetadata(c = "com.dorsavia.bikes.database.BikeRepository", f = "BikeRepository.kt", l = { 280, 282, 282 }, m = "migrateExistingBikesToConfigService")
public final class MigrateExistingBikesContinuation extends SuspendContinuation
{
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final BikeRepository this$0;
    
    public MigrateExistingBikesContinuation(final BikeRepository this$0, final Continuation<? super MigrateExistingBikesContinuation> completion) {
        super((Continuation<Object>)completion);
        this.this$0 = this$0;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.migrateExistingBikesToConfigService(null, null, this);
    }
}
