/*
 * Serializable singleton OTA step for verification whose component always reports None.
 */
package com.dorsavia.turboconnect.api.ota

import kotlinx.serialization.Serializable

/**
 * The OTA is being verified.
 */
@Serializable
object Verifying : OtaStep() {
    private val NO_COMPONENT = None

    override val component: OtaComponent
        get() = NO_COMPONENT
}
