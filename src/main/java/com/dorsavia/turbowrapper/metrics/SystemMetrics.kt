/*
 * Exposes bike-wide readings as the resource flows of the BikeMetrics.System entries. Live values
 * come from System.LiveData, and serial number, software version, speed limit and extender
 * presence come from System.Info. Only state of charge is wrapped, in StateOfChargeFlow.
 */
package com.dorsavia.turbowrapper.metrics

import app.bike.Resource
import com.dorsavia.turboconnect.api.diagnose.BikeMetrics.System

/**
 * The bike system's values (TurboMetricsImpl reads these getters).
 */
class SystemMetrics {
    fun getSpeed() = System.LiveData.Speed.resourceFlow()
    fun getGradient() = System.LiveData.Gradient.resourceFlow()
    fun getOdometer() = System.LiveData.Odometer.resourceFlow()
    fun getCadence() = System.LiveData.Cadence.resourceFlow()
    fun getSystemStateOfCharge() = StateOfChargeFlow(System.LiveData.StateOfCharge.resourceFlow())
    fun getHasBatteryExtender() = System.Info.HasBatteryExtender.resourceFlow()
    fun getSoftwareVersion() = System.Info.SoftwareVersion.resourceFlow()
    fun getSystemSerialNumber() = System.Info.SerialNumber.resourceFlow()
    fun getSpeedLimit() = System.Info.SpeedLimit.resourceFlow()
}
