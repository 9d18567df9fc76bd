/*
 * Sets smart peak power to a 10..100 range with a step of 5.
 */
package com.dorsavia.turboconnect.api.tune

class SmartPeakPower : BaseSmartPeakPower() {
    override val range = 10..100
    override val step = 5
}
