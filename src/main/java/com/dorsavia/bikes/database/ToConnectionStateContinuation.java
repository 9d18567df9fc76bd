/*
 * Suspended state tagged toConnectionState in BikeRepository, with three L$ slots, label and the
 * last result. On resume it stores the result, sets the sign bit of label and hands this object to
 * the static BikeRepository.mapBehaviorResult together with this$0 and two null arguments.
 */
package com.dorsavia.bikes.database;

import coroutines.SuspendContinuation;
import coroutines.SuspendMetadata;
import kotlin.coroutines.Continuation;

@SuspendMetadata(c = "com.dorsavia.bikes.database.BikeRepository", f = "BikeRepository.kt", l = { 353 }, m = "toConnectionState")
public final class ToConnectionStateContinuation extends SuspendContinuation
{
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final BikeRepository this$0;
    
    public ToConnectionStateContinuation(final BikeRepository this$0, final Continuation<? super ToConnectionStateContinuation> completion) {
        super((Continuation<Object>)completion);
        this.this$0 = this$0;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return BikeRepository.mapBehaviorResult(this.this$0, null, null, this);
    }
}
