/*
 * Holds the motor values in an OTA settings record; identity and tuning fields default to null,
 * while every scaling field defaults to 0.
 */
package com.dorsavia.turboconnect.model.ota

data class MotorOtaSettings(
  val motorId: String? = null,
  val firmwareVersion: String? = null,
  val accelerationResponse: Int? = null,
  val cadenceControl: Int? = null,
  val profileScalingEco: Int? = 0,
  val profileScalingTrail: Int = 0,
  val profileScalingTurbo: Int = 0,
  val profileScalingSmart: Int = 0,
  val currentScalingEco: Int = 0,
  val currentScalingTrail: Int = 0,
  val currentScalingTurbo: Int = 0,
  val currentScalingSmart: Int = 0
)
