/*
 * Exposes motor readings as the resource flows of the BikeMetrics.Motor entries, with the serial
 * number from Motor.Info and the rest from Motor.LiveData. Each getter calls resourceFlow() on its
 * entry, and only assist live info is wrapped, in MappedResultFlow.
 */
package com.dorsavia.turbowrapper.metrics

import com.dorsavia.turboconnect.api.diagnose.BikeMetrics.Motor

/**
 * The motor's values (TurboMetricsImpl reads these getters).
 */
class MotorMetrics {
    fun subscribeToAssistLiveInfo() = MappedResultFlow(Motor.LiveData.AssistLiveInfo.resourceFlow())
    fun getMotorSerialNumber() = Motor.Info.SerialNumber.resourceFlow()
    fun getRiderInputPower() = Motor.LiveData.RiderInputPower.resourceFlow()
    fun getAccelerationResponse() = Motor.LiveData.AccelerationResponse.resourceFlow()
    fun getMotorPower() = Motor.LiveData.Power.resourceFlow()
    fun getMotorTemperature() = Motor.LiveData.Temperature.resourceFlow()
    fun getShuttle() = Motor.LiveData.Shuttle.resourceFlow()
}
