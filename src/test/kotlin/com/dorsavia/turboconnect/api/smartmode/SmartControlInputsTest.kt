/*
 * Checks RiderInfoParameter's weight setter, and HeartRateParameter's target setter and heart-rate
 * feed against a SmartModeHeartRateAlgorithm, on plain objects without Robolectric.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.api.smartmode.heartrate.HeartRateParameter
import com.dorsavia.turboconnect.api.smartmode.heartrate.HeartRateSource
import com.dorsavia.turboconnect.api.smartmode.heartrate.SmartModeHeartRateAlgorithm
import org.junit.Assert.assertEquals
import org.junit.Test

// The rider's inputs to Smart Control are kept inside the ranges the algorithms work with.
class SmartControlInputsTest {

    @Test
    fun riderWeightIsClampedIntoItsRange() {
        val rider = RiderInfoParameter()
        assertEquals(RiderInfoParameter.DEFAULT_RIDER_WEIGHT_KG, rider.weight)
        // 10 kg is raised to the lower bound of 20, and 150 is cut to the upper bound of 136.
        rider.weight = 10
        assertEquals(20, rider.weight)
        rider.weight = 150
        assertEquals(136, rider.weight)
        rider.weight = 75
        assertEquals(75, rider.weight)
    }

    @Test
    fun targetHeartRateOutsideItsRangeKeepsTheOldTarget() {
        val algorithm = SmartModeHeartRateAlgorithm()
        val heartRate = HeartRateParameter(algorithm)
        // The target is passed on to the algorithm, which holds it as a float.
        heartRate.expectedHeartRate = 150
        assertEquals(150f, algorithm.expectedHeartRate)
        // Both 250 and 40 are ignored rather than clamped, unlike the rider weight.
        heartRate.expectedHeartRate = 250
        heartRate.expectedHeartRate = 40
        assertEquals(150, heartRate.expectedHeartRate)
        assertEquals(150f, algorithm.expectedHeartRate)
    }

    @Test
    fun heartRateAboveTheTargetRaisesSupportAndBelowLowersItWithinItsBounds() {
        val algorithm = SmartModeHeartRateAlgorithm()
        val heartRate = HeartRateParameter(algorithm)
        heartRate.expectedHeartRate = 120
        // Active mode is switched on before any reading arrives.
        heartRate.isActiveMode = true
        // 300 readings at 170 against a target of 120 push support to its cap of 100. The 600
        // readings at 80 then take it down to its floor of 20.
        repeat(300) { heartRate.acceptHeartRate(170, HeartRateSource.BIKE) }
        assertEquals(100, algorithm.supportValue)
        repeat(600) { heartRate.acceptHeartRate(80, HeartRateSource.BIKE) }
        assertEquals(20, algorithm.supportValue)
    }
}
