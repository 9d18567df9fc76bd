/*
 * Serializable OTA step bound to whichever component the caller passes.
 */
package com.dorsavia.turboconnect.api.ota

import kotlinx.serialization.Serializable

@Serializable
data class FirmwareUpload(override val component: OtaComponent) : OtaStep() {
    /**
     * Replaces the generated data-class text so the component prints through displayName().
     */
    override fun toString(): String = "FirmwareUpload(component=" + component.displayName() + ")"
}
