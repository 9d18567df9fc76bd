package com.dorsavia.turboconnect.api.tune

class EcoSupport : BaseEcoSupport() {
    /**
     * Range of possible values
     */
    override fun getRange(): IntRange = (0..100)

    /**
     * Step 5 over 0..100 gives 21 values: 0, 5 ... 100.
     */
    override fun getStep(): Int {
        return 5
    }
}
