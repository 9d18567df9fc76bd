/*
 * A BikeDetailsState wrapping one isEnabled flag, which is compared, hashed and printed by that
 * flag alone.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

class OwnershipRemoteConfig(@JvmField val isEnabled: Boolean) : BikeDetailsState {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is OwnershipRemoteConfig) {
            return false
        }
        return this.isEnabled == other.isEnabled
    }

    override fun hashCode(): Int {
        // Both branches give 1 for an enabled flag and 0 otherwise, so equal instances share a
        // hash.
        val enabled = this.isEnabled
        if (enabled) {
            return 1
        }
        return if (enabled) 1 else 0
    }

    override fun toString(): String {
        // For example, an enabled instance prints as OwnershipRemoteConfig(isEnabled=true).
        val stringBuilder = StringBuilder("OwnershipRemoteConfig(isEnabled=")
        stringBuilder.append(this.isEnabled)
        stringBuilder.append(')')
        return stringBuilder.toString()
    }
}
