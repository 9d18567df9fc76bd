/*
 * Limits eco support tuning to 0 through 100 in steps of 5.
 */
package com.dorsavia.turboconnect.api.tune

class EcoSupport : BaseEcoSupport() {
    /**
     * Range of possible values
     */
    override val range: IntRange
        get() = (0..100)

    override val step: Int
        get() {
        return 5
    }
}
