/*
 * Holds the state of OtaPart's readDfuState while it is suspended. Resuming stores the incoming
 * result, flags label and calls readDfuState again through the static accessor with this
 * continuation.
 */
package com.dorsavia.turboconnect.ota.components;

import kotlin.coroutines.Continuation;

@mc.e_2(c = "com.dorsavia.turboconnect.ota.components.OtaPart", f = "OtaComponent.kt", l = {172, 172, 172, 172}, m = "readDfuState")
public final class OtaPartReadDfuStateContinuation extends mc.c_2 {
    Object L$0;
    int label;
    Object result;
    // The OtaPart whose readDfuState is resumed, fixed at construction.
    final OtaPart this$0;

    public OtaPartReadDfuStateContinuation(final OtaPart this$0, final Continuation<? super OtaPartReadDfuStateContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit tells the suspend function it is being resumed with this state
        this.label |= Integer.MIN_VALUE;
        // The accessor takes only the OtaPart and this continuation. Its return value, including
        // the suspension marker, goes straight back to the code that resumed this continuation.
        return OtaPart._access$readDfuState(this.this$0, this);
    }
}
