/*
 * Carries the suspended state of TurboConnect.Build.initRepositories, whose metadata lists eight
 * suspension points on consecutive source lines. L$0 keeps one local value across each pause, and
 * result holds what the last awaited step returned.
 */
package com.dorsavia.turboconnect;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.dorsavia.turboconnect.TurboConnect$Build", f = "TurboConnect.kt", l = {394, 395, 396, 397, 398, 399,
        400, 401}, m = "initRepositories")
public final class InitRepositoriesContinuation extends ContinuationImpl {
    Object L$0;
    Object result;
    final TurboConnect.Build this$0;
    int label;

    public InitRepositoriesContinuation(TurboConnect.Build $receiver, Continuation<? super InitRepositoriesContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Flagging label with the sign bit marks a resumption. The call below re-enters
        // initRepositories through _access$initRepositories with this continuation.
        this.label |= Integer.MIN_VALUE;
        return TurboConnect.Build._access$initRepositories(this.this$0, null, this);
    }
}
