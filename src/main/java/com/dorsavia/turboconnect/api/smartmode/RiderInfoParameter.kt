/*
 * Keeps a rider weight in kilograms that starts at 80 and is passed through clamped against the 20
 * to 136 range on each assignment.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.util.clamped

class RiderInfoParameter {

    companion object {
        const val MIN_RIDER_WEIGHT_KG = 20
        const val MAX_RIDER_WEIGHT_KG = 136

        const val DEFAULT_RIDER_WEIGHT_KG = 80
    }

    val range = (MIN_RIDER_WEIGHT_KG..MAX_RIDER_WEIGHT_KG)

    var weight: Int = DEFAULT_RIDER_WEIGHT_KG
        set(riderWeight) {
            field = riderWeight.clamped(range)
        }
}
