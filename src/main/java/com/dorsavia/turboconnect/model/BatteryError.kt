package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

/**
 * A battery error bit mask, carried on the wire as the bare number.
 */
@Serializable
@JvmInline
value class BatteryError(val mask: Long)
