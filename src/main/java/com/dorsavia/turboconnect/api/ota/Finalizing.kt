/*
 * Serializable OTA step singleton whose component is fixed to None.
 */
package com.dorsavia.turboconnect.api.ota

import kotlinx.serialization.Serializable

@Serializable
object Finalizing : OtaStep() {
    override val component = None
}
