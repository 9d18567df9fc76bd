/*
 * Holds the state of a suspended writeCalibrationData call on AltimeterCalibrationUseCase; it
 * keeps no values besides label and result, and each resume calls the use case's static accessor
 * with itself.
 */
package com.dorsavia.turboconnect.usecase.altimetercalibration;

import kotlin.coroutines.Continuation;

import mc.c_2;
import mc.e_2;

@e_2(c = "com.dorsavia.turboconnect.usecase.altimetercalibration.AltimeterCalibrationUseCase", f = "AltimeterCalibrationUseCase.kt", l = 51, m = "writeCalibrationData")
public final class AltimeterCalibrationWriteContinuation extends c_2 {
    int label;
    Object result;
    final AltimeterCalibrationUseCase altimeterCalibrationUseCase;

    public AltimeterCalibrationWriteContinuation(AltimeterCalibrationUseCase altimeterCalibrationUseCase, Continuation<? super AltimeterCalibrationWriteContinuation> continuation) {
        super(continuation);
        this.altimeterCalibrationUseCase = altimeterCalibrationUseCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return AltimeterCalibrationUseCase._access$writeCalibrationData(this.altimeterCalibrationUseCase, null, this);
    }
}
