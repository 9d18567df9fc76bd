/*
 * Serializable OTA step singleton for readiness; its component always reports None.
 */
package com.dorsavia.turboconnect.api.ota

import kotlinx.serialization.Serializable

/**
 * The OTA is ready.
 */
@Serializable
object Ready : OtaStep() {
    private val NO_COMPONENT = None

    override val component: OtaComponent
        get() = NO_COMPONENT
}
