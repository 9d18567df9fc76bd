package com.dorsavia.android.ui.viewmodels.bikes

import app.bike.BikeSetting

/**
 * Updates from initial loading and value changes that the screen state is built from.
 */
sealed interface AccelerationResponsivenessUpdate {

    /**
     * @param value Acceleration responsiveness new value
     */
    data class OnValueChange(
        val value: Int
    ) : AccelerationResponsivenessUpdate

    /**
     * @param value Acceleration responsiveness range value
     * @param step Acceleration responsiveness range step
     * @param range Acceleration responsiveness range
     * @param type Acceleration responsiveness range type of bike
     */
    data class AccelerationResponsivenessValueUpdate(
        val value: Int,
        val step: Int,
        val range: IntRange,
        val type: BikeSetting?
    ) : AccelerationResponsivenessUpdate

    /**
     * Emitted for EmptyEvent.
     */
    object Idle : AccelerationResponsivenessUpdate
    /**
     * The message may be null when the throwable has none.
     */
    data class Failure(val message: String?) : AccelerationResponsivenessUpdate
}
