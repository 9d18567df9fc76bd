/*
 * Holds resume state for BluetoothPeripheralController's processModelResult, which lists five
 * suspension entries. Four L$ slots keep values between them, and label selects which step to
 * continue from.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral;

import coroutines.ContinuationBase;
import coroutines.CoroutineMetadata;
import kotlin.coroutines.Continuation;

@CoroutineMetadata(c = "com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheralController", f = "BluetoothPeripheralController.kt", l = {506, 507, 509, 513, 517}, m = "processModelResult")
public final class ProcessModelResultContinuation extends ContinuationBase {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;

    /* synthetic */ Object result;

    final BluetoothPeripheralController controller;


    public ProcessModelResultContinuation(
            final BluetoothPeripheralController controller, final Continuation<? super ProcessModelResultContinuation> completion) {
        super(completion);
        this.controller = controller;
    }


    @Override
    public final Object invokeSuspend(Object $result) {
        result = $result;
        label |= Integer.MIN_VALUE;
        // The sign bit on label flags a resume. The argument is null, so the method's earlier
        // values must come from the four saved slots.
        return BluetoothPeripheralController._access$processModelResult(controller, null, this);
    }
}
