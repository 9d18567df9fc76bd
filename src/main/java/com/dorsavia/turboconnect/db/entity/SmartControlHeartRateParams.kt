/*
 * Room entity of heart-rate step sizes, intervals, a deviation limit and a restart interval, keyed
 * by moving-average interval so each such value stores one row.
 */
package com.dorsavia.turboconnect.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SmartControlHeartRateParams(
    @PrimaryKey val movingAverageInterval: Int,
    val increaseStep: Int,
    val decreaseStep: Int,
    val increaseInterval: Int,
    val decreaseInterval: Int,
    val increaseResponseInterval: Int,
    val decreaseResponseInterval: Int,
    val topAbsoluteDeviationDecrease: Int,
    val restartInterval: Int
)
