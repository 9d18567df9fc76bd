/*
 * Room entity for one set of per-bike-type parameters keyed by id: file version, battery, current,
 * voltage, weight and resistance values, with agileId, bikeType and aeroDragCda allowed to be
 * null.
 */
package com.dorsavia.turboconnect.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SmartControlBikeTypeParams(
    @PrimaryKey val id: Long,
    val fileVersion: String,
    val agileId: Long? = null,
    val bikeType: String? = null,
    val correctionFactor: Float,
    val estimatedAverageSpeed: Int,
    val distance: Int,
    val duration: Int,
    val batteryCapacity: Int,
    val maxCurrentAmpere: Float,
    val systemVoltageVolts: Int,
    val bikeWeight: Int,
    val rollingResistance: Float,
    val aeroDragCda: Float? = null,
)
