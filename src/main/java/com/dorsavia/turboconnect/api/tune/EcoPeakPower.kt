/*
 * Limits eco peak power tuning to 10 through 100 in steps of 5.
 */
package com.dorsavia.turboconnect.api.tune

class EcoPeakPower : BaseEcoPeakPower() {
    /**
     * Range of possible values
     */
    override val range: IntRange
        get() = (10..100)

    override val step: Int
        get() {
        return 5
    }
}
