/*
 * Serializable singleton OtaComponent that InfoCollection reports as its component.
 */
package com.dorsavia.turboconnect.api.ota

import kotlinx.serialization.Serializable

@Serializable
object None : OtaComponent()
