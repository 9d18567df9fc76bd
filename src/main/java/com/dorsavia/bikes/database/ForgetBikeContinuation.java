/*
 * Stores the suspended state of a BikeRepository operation tagged forgetBike: two L$ slots, label
 * and the last result. Resuming records the result, sets the top bit of label, and calls
 * BikeRepository.access$requestSync with this$0, a null argument and this object as the
 * continuation.
 */
package com.dorsavia.bikes.database;

import coroutines.SuspendContinuation;
import coroutines.SuspendMetadata;
import kotlin.coroutines.Continuation;

@SuspendMetadata(c = "com.dorsavia.bikes.database.BikeRepository", f = "BikeRepository.kt", l = { 198, 199 }, m = "forgetBike")
public final class ForgetBikeContinuation extends SuspendContinuation
{
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final BikeRepository this$0;
    
    public ForgetBikeContinuation(final BikeRepository this$0, final Continuation<? super ForgetBikeContinuation> completion) {
        super((Continuation<Object>)completion);
        this.this$0 = this$0;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return BikeRepository.access$requestSync(this.this$0, null, this);
    }
}
