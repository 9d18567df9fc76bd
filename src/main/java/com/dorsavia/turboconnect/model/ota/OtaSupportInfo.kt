/*
 * Pairs the HMI hardware version and battery 1 model with DFU supporting info; all three are
 * non-null.
 */
package com.dorsavia.turboconnect.model.ota

import com.dorsavia.turboconnect.model.DfuSupportingInfo

data class OtaSupportInfo (
  val hmiHardwareVersion: String,
  val battery1Model: String,
  val supportingInfo: DfuSupportingInfo
)
