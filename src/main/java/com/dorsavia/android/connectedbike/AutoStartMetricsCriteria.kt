/*
 * Decides whether live speed, cadence and power readings show the bike is being ridden.
 */
package com.dorsavia.android.connectedbike

@Suppress("InvokeFunDoOperator")
internal class AutoStartMetricsCriteria : suspend (Float, Int, Float) -> Boolean {
    /**
     * Any one reading is enough, and speed must exceed 5: speed 5.0 with zero cadence and power
     * gives false, while 5.1 gives true.
     */
    override suspend fun invoke(speed: Float, cadence: Int, power: Float): Boolean =
        speed > 5F || cadence > 0 || power > 0F
}
