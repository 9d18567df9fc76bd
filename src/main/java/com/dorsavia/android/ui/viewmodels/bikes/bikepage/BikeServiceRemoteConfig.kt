package com.dorsavia.android.ui.viewmodels.bikes.bikepage

/**
 * Remote-config flag for the service section of the bike page.
 */
class BikeServiceRemoteConfig(@JvmField val isEnabled: Boolean) : BikeDetailsState {

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is BikeServiceRemoteConfig)
            return false
        return this.isEnabled == other.isEnabled
    }

    /**
     * Hash is 1 for enabled and 0 for disabled, matching equals on the one flag.
     */
    override fun hashCode(): Int {
        var i = if (this.isEnabled) 1 else 0
        if (i != 0)
            i = 1
        return i
    }

    override fun toString(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("BikeServiceRemoteConfig(isEnabled=")
        stringBuilder.append(this.isEnabled)
        stringBuilder.append(')')
        return stringBuilder.toString()
    }
}
