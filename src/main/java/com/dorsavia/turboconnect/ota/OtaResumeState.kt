/*
 * Holds where an OTA run stopped; a zero bundle id marks it invalid.
 */
package com.dorsavia.turboconnect.ota

import com.dorsavia.turboconnect.api.ota.OtaStep

data class OtaResumeState(
    val firmwareBundleId: Long,
    val retryCount: Int,
    val step: OtaStep
    ) {
        fun isValid() = firmwareBundleId != 0L
}
