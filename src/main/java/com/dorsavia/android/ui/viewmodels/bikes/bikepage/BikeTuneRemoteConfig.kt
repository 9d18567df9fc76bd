/*
 * A BikeDetailsState carrying one isEnabled flag, with value equality written out: two instances
 * are equal only when both are this class and have the same flag.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

class BikeTuneRemoteConfig(@JvmField val isEnabled: Boolean) : BikeDetailsState {

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is BikeTuneRemoteConfig)
            return false
        return this.isEnabled == other.isEnabled
    }

    override fun hashCode(): Int {
        // For example, true hashes to 1 and false to 0, which matches equals.
        var i = if (this.isEnabled) 1 else 0
        if (i != 0)
            i = 1
        return i
    }

    override fun toString(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("BikeTuneRemoteConfig(isEnabled=")
        stringBuilder.append(this.isEnabled)
        stringBuilder.append(')')
        return stringBuilder.toString()
    }
}
