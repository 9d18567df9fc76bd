/*
 * Room entity keyed by computing interval, so each interval value stores one row of slider
 * maximums.
 */
package com.dorsavia.turboconnect.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SmartControlGenericParams(
    @PrimaryKey val computingInterval: Int,
    val timeSliderMaxValue: Int,
    val distanceSliderMaxValue: Long
)
