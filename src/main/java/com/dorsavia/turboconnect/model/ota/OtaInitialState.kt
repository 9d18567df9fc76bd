package com.dorsavia.turboconnect.model.ota

/**
 * Holds a single autoConnect flag, false unless a caller passes true.
 */
data class OtaInitialState(
  val autoConnect: Boolean = false
)
