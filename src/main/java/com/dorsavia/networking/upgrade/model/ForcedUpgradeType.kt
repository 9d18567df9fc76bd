/*
 * Serializable enum of upgrade kinds; kotlinx.serialization writes and reads each constant by its
 * name.
 */
package com.dorsavia.networking.upgrade.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
enum class ForcedUpgradeType {
    FORCED_IMMEDIATELY,
    FORCED_NEXT_CONVENIENT,
    RECOMMENDED,
}
