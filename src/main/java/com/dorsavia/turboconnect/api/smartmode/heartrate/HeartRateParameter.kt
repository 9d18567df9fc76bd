/*
 * Holds the rider's target heart rate and passes measured values to the heart-rate algorithm, but
 * only while the mode is active. Values outside 60..240 are ignored. A value entered by the user
 * is published, and for 2000 ms afterwards bike readings are dropped, so a bike reading cannot
 * overwrite the user's value straight away.
 */
package com.dorsavia.turboconnect.api.smartmode.heartrate

import com.dorsavia.turboconnect.pubsub.StatePublisher

import java.util.Calendar

class HeartRateParameter(
    internal val algorithm: SmartModeHeartRateAlgorithm
) {
    internal val heartRatePublisher: StatePublisher<Int> = StatePublisher()

    var isActiveMode: Boolean = false
        internal set

    val stepSize: Int = 1
    val minValue: Int = 60
    val maxValue: Int = 240

    /**
     * Out-of-range targets are dropped silently, and the algorithm's target is kept in step with
     * the field.
     */
    var expectedHeartRate: Int = 60
        set(value) {
            if (value in minValue..maxValue) {
                field = value
                algorithm.expectedHeartRate = value.toFloat()
            }
        }

    /**
     * The property initializer bypasses the setter, so the algorithm gets the starting target
     * here.
     */
    init {
        algorithm.expectedHeartRate = expectedHeartRate.toFloat()
    }

    private var lastUserInputMillis: Long = 0 // timestamp when the user input the heart rate manually

    fun acceptHeartRate(value: Int, source: HeartRateSource) {
        if (value in minValue..maxValue) {
            if (source == HeartRateSource.USER) {
                lastUserInputMillis = Calendar.getInstance().timeInMillis
                heartRatePublisher.publish(value)
            }
            if (isActiveMode) {
                algorithm.addValueAndCheckSupport(value)
            }
        }
    }

    internal fun reset() {
        algorithm.reset()
        lastUserInputMillis = 0
    }

    internal fun setHeartRateByBike(value: Int) {
        // After reset the timestamp is 0, so bike readings pass at once.
        if (Calendar.getInstance().timeInMillis - lastUserInputMillis > HEART_RATE_READ_INTERVAL) {
            acceptHeartRate(value, HeartRateSource.BIKE)
        }
    }

    fun setCurrentHeartRateValue(value: Int) {
        acceptHeartRate(value, HeartRateSource.USER)
    }

    companion object {
        const val HEART_RATE_READ_INTERVAL: Long = 2000
    }
}
