/*
 * Holds the state of OtaManager's update while it is suspended. On each resumption invokeSuspend
 * records the delivered result, flags label and calls update again through the static accessor,
 * passing this object as the continuation.
 */
package com.dorsavia.turboconnect.ota;

import kotlin.coroutines.Continuation;

@mc.e_2(c = "com.dorsavia.turboconnect.ota.OtaManager", f = "OtaManager.kt", l = {177, 178, 178, 178, 178}, m = "update")
public final class OtaManagerUpdateContinuation extends mc.c_2 {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    Object L$5;
    int label;
    Object result;
    final OtaManager this$0;

    // The caller's continuation goes to the superclass, and this$0 keeps the OtaManager that
    // update is re-entered on.
    public OtaManagerUpdateContinuation(final OtaManager this$0, final Continuation<? super OtaManagerUpdateContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit tells the suspend function it is being resumed with this state
        this.label |= Integer.MIN_VALUE;
        // The value update returns, whether a final result or the suspension marker, passes back
        // unchanged to the code that resumed this continuation.
        return OtaManager._access$update(this.this$0, null, 0L, null, null, this);
    }
}
