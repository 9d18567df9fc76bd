/*
 * Serializable singleton that is one of the OTA component values.
 */
package com.dorsavia.turboconnect.api.ota

import kotlinx.serialization.Serializable

@Serializable
object Battery : OtaComponent()
