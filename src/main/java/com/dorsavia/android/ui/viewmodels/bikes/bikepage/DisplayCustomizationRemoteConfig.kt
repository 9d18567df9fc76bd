/*
 * A BikeDetailsState holding one isEnabled flag; equals, hashCode and toString act on that flag
 * alone, so two instances with the same flag can stand in for each other as state.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

class DisplayCustomizationRemoteConfig(@JvmField val isEnabled: Boolean) : BikeDetailsState {

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        // The type check comes first, so another BikeDetailsState with an equal flag is never
        // equal to this one.
        if (other !is DisplayCustomizationRemoteConfig)
            return false
        return this.isEnabled == other.isEnabled
    }

    override fun hashCode(): Int {
        var i = if (this.isEnabled) 1 else 0
        if (i != 0)
            i = 1
        return i
    }

    override fun toString(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("DisplayCustomizationRemoteConfig(isEnabled=")
        stringBuilder.append(this.isEnabled)
        stringBuilder.append(')')
        return stringBuilder.toString()
    }
}
