package com.dorsavia.turboconnect.model.ota

/**
 * Groups HMI, motor and two battery settings, each nullable and null by default.
 */
data class OtaSettings(
  val hmi: HmiOtaSettings? = null,
  val motor: MotorOtaSettings? = null,
  val battery1: BatteryOtaSettings? = null,
  val battery2: BatteryOtaSettings? = null
)
