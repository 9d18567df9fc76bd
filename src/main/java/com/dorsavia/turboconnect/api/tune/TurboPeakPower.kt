/*
 * Peak power over 10..100 with step 5, spanning 19 positions.
 */
package com.dorsavia.turboconnect.api.tune

internal class TurboPeakPower : BaseTurboPeakPower() {

    override val range: IntRange = 10..100
    override val step: Int = 5
}
