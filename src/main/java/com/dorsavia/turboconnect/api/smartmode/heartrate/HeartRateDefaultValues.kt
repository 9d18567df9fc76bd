package com.dorsavia.turboconnect.api.smartmode.heartrate

/**
 * Defaults for heart-rate smart mode. Support values are percentages within
 * MIN_SUPPORT..MAX_SUPPORT.
 */
object HeartRateDefaultValues {
    const val DEFAULT_HEART_RATE_VALUE = 100f
    const val MAX_SUPPORT = 100
    const val MIN_SUPPORT = 20
    const val START_SUPPORT = 20

    /**
     * Interval in seconds in which the HR raises the duration after an exceed was stopped
     */
    const val RESTART_INTERVAL = 60

    /**
     * Interval in seconds in which the HR exceeds the target so that the duration is decreased
     */
    const val DECREASE_INTERVAL = 15

    /**
     * Interval in seconds in which the HR is guaranteed below target to increase the support
     */
    const val INCREASE_INTERVAL = 15

    /**
     * Decrease step when the start of the last exceed is longer than an interval ago
     */
    const val DECREASE_STEP = 5

    /**
     * Increase step in the confidence scale when the HR is clearly below target
     */
    const val INCREASE_STEP = 5

    /**
     * Absolute deviation to stop the value decrease
     */
    const val STOP_ABSOLUTE_DEVIATION_DECREASE = 1

    /**
     * Length of the HR value list
     */
    const val HEART_RATE_VALUES_MAX_LIST_SIZE = 15

    /**
     * Duration in seconds how long the decrease of the support needs to be to end a decrease in support
     * and start an increase in support
     */
    const val DECREASE_RESPONSE_INTERVAL = 15

    /**
     * Duration in seconds how long the decrease of the support needs to be to end an increase in support
     * and start a decrease in support
     */
    const val INCREASE_RESPONSE_INTERVAL = 15

    /**
     * Same bounds as HeartRateParameter minValue and maxValue. Change both together.
     */
    const val MIN_HEART_RATE_VALUE = 60f
    const val MAX_HEART_RATE_VALUE = 240f

    /**
     * Heart rate range in which the user can set a value
     */
    val HEART_RATE_RANGE = MIN_HEART_RATE_VALUE..MAX_HEART_RATE_VALUE

}
