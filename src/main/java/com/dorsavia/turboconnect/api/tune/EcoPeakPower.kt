package com.dorsavia.turboconnect.api.tune

class EcoPeakPower : BaseEcoPeakPower() {
    /**
     * Range of possible values
     */
    override fun getRange(): IntRange = (10..100)

    /**
     * Step 5 over 10..100 gives 19 values: 10, 15 ... 100.
     */
    override fun getStep(): Int {
        return 5
    }
}
