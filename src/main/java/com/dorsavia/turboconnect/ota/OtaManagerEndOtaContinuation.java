/*
 * Holds the state of OtaManager's endOta while it is suspended. When the awaited work completes,
 * invokeSuspend stores the delivered result, sets the sign bit on label and re-enters endOta
 * through the static accessor with this object.
 */
package com.dorsavia.turboconnect.ota;

import kotlin.coroutines.Continuation;

@mc.e_2(c = "com.dorsavia.turboconnect.ota.OtaManager", f = "OtaManager.kt", l = {136, 136, 136}, m = "endOta")
public final class OtaManagerEndOtaContinuation extends mc.c_2 {
    boolean Z$0;
    Object L$0;
    int label;
    Object result;
    // The OtaManager whose endOta is being resumed, fixed at construction.
    final OtaManager this$0;

    public OtaManagerEndOtaContinuation(final OtaManager this$0, final Continuation<? super OtaManagerEndOtaContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit tells the suspend function it is being resumed with this state
        this.label |= Integer.MIN_VALUE;
        // Whatever endOta returns, including the coroutine suspension marker, is handed straight
        // back to the code that resumed this continuation.
        return OtaManager._access$endOta(this.this$0, false, this);
    }
}
