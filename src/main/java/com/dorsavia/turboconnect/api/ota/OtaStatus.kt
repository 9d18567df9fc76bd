/*
 * Pairs a KnownBike with its current state and step, which default to Started and Verifying.
 */
package com.dorsavia.turboconnect.api.ota

import com.dorsavia.turboconnect.model.KnownBike

data class OtaStatus(
    val bike: KnownBike,
    val state: OtaState = Started,
    val step: OtaStep = Verifying,
)
