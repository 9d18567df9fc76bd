/*
 * Holds the state of OtaBike's updateComponent while it is suspended. invokeSuspend records the
 * value delivered on resumption, flags label and calls updateComponent again through the static
 * accessor, passing this object.
 */
package com.dorsavia.turboconnect.ota.components;

import kotlin.coroutines.Continuation;

@mc.e_2(c = "com.dorsavia.turboconnect.ota.components.OtaBike", f = "OtaBike.kt", l = 203, m = "updateComponent")
public final class OtaBikeUpdateComponentContinuation extends mc.c_2 {
    Object L$0;
    int label;
    Object result;
    /**
     * The OtaBike whose updateComponent is resumed, set once in the constructor.
     */
    final OtaBike this$0;

    public OtaBikeUpdateComponentContinuation(final OtaBike this$0, final Continuation<? super OtaBikeUpdateComponentContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit tells the suspend function it is being resumed with this state
        this.label |= Integer.MIN_VALUE;
        // Whatever updateComponent returns, a result or the suspension marker, is passed back
        // unchanged to the code that resumed this continuation.
        return OtaBike._access$updateComponent(this.this$0, null, null, null, this);
    }
}
