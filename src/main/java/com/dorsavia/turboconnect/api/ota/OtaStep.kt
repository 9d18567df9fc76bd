/*
 * Sealed serializable base for update steps, each of which must name its target component.
 */
package com.dorsavia.turboconnect.api.ota

import kotlinx.serialization.Serializable

@Serializable
sealed class OtaStep {
    abstract val component: OtaComponent
}
