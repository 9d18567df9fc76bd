/*
 * Holds the resume state for AdvancedDiagnosticsInteractors.simulator: an int slot I$0, object
 * slots L$0 and L$1, an int label and the last resumed value. On resume it stores the value and
 * calls simulator again with its receiver and this object.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status;

import coroutines.ContinuationBase;
import coroutines.CoroutineInfo;
import kotlin.coroutines.Continuation;

@CoroutineInfo(
        c = "com.dorsavia.android.ui.viewmodels.bikes.status.AdvancedDiagnosticsInteractors",
        f = "AdvancedDiagnosticsInteractors.kt",
        l = { 98, 100, 105, 106 },
        m = "simulator"
)
public final class SimulatorContinuation extends ContinuationBase {
    int I$0;

    Object L$0;

    Object L$1;

    int label;

    Object result;

    final AdvancedDiagnosticsInteractors this$0;

    public SimulatorContinuation(AdvancedDiagnosticsInteractors receiver, Continuation<? super SimulatorContinuation> completion) {
        super(completion);
        this$0 = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets bit 31 of label without touching its lower bits, then re-enters with null, 0 and
        // null for the other arguments.
        this.label |= 0x80000000;
        return AdvancedDiagnosticsInteractors.simulator(this$0, null, 0, null, this);
    }
}
