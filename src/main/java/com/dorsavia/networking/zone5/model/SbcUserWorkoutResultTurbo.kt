/*
 * Holds the turbo part of a workout result: optional average motor power and six optional
 * time-in-assist values numbered 0 to 5.
 */
package com.dorsavia.networking.zone5.model

import androidx.annotation.Keep

@Keep
data class SbcUserWorkoutResultTurbo(
    val avgMotorPower: Int?,
    val timeInAssist0P: Double?,
    val timeInAssist1P: Double?,
    val timeInAssist2P: Double?,
    val timeInAssist3P: Double?,
    val timeInAssist4P: Double?,
    val timeInAssist5P: Double?,
)
