/*
 * Serializable OTA step holding a file string, with its component fixed to None.
 */
package com.dorsavia.turboconnect.api.ota

import kotlinx.serialization.Serializable

@Serializable
data class FirmwareDownload(
    val file: String
) : OtaStep() {
    override val component: OtaComponent = None
}
