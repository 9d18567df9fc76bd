/*
 * Holds the state of OtaPart's waitForReboot while it is suspended. invokeSuspend records the
 * value delivered on resumption, flags label and re-enters waitForReboot through the static
 * accessor, passing this object.
 */
package com.dorsavia.turboconnect.ota.components;

import kotlin.coroutines.Continuation;

@mc.e_2(c = "com.dorsavia.turboconnect.ota.components.OtaPart", f = "OtaComponent.kt", l = {230, 231, 234, 235}, m = "waitForReboot")
public final class OtaPartWaitForRebootContinuation extends mc.c_2 {
    Object L$0;
    int label;
    Object result;
    // The OtaPart whose waitForReboot is resumed, set once in the constructor.
    final OtaPart this$0;

    public OtaPartWaitForRebootContinuation(final OtaPart this$0, final Continuation<? super OtaPartWaitForRebootContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit tells the suspend function it is being resumed with this state
        this.label |= Integer.MIN_VALUE;
        // waitForReboot receives only the OtaPart and this continuation. What it returns, a result
        // or the suspension marker, goes back unchanged to the code that resumed this
        // continuation.
        return OtaPart._access$waitForReboot(this.this$0, this);
    }
}
