/*
 * Holds resume state for BluetoothPeripheralController's requestReadParameterEncoded. It has no L$
 * slots, so only label and result carry across the suspension.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral;

import coroutines.ContinuationBase;
import coroutines.CoroutineMetadata;
import kotlin.coroutines.Continuation;

@CoroutineMetadata(c = "com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheralController", f = "BluetoothPeripheralController.kt", l = {748}, m = "requestReadParameterEncoded")
public final class RequestReadParameterEncodedContinuation extends ContinuationBase {
    int label;

    /* synthetic */ Object result;

    final BluetoothPeripheralController controller;


    public RequestReadParameterEncodedContinuation(
            final BluetoothPeripheralController controller, final Continuation<? super RequestReadParameterEncodedContinuation> completion) {
        super(completion);
        this.controller = controller;
    }


    @Override
    public final Object invokeSuspend(Object $result) {
        result = $result;
        label |= Integer.MIN_VALUE;
        // Both arguments are null on re-entry. The result stored just before and the sign bit on
        // label are what the method uses to continue.
        return BluetoothPeripheralController._access$requestReadParameterEncoded(controller, null, null, this);
    }
}
