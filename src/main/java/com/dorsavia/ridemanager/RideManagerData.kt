/*
 * Holds one snapshot of ride metrics, each nullable so that a reading not yet taken stays distinct
 * from zero; the no-argument constructor gives an all-null snapshot.
 */
package com.dorsavia.ridemanager

/**
 * As a data class, snapshots with equal readings compare equal, and copy can replace single
 * readings.
 */
data class RideManagerData(
    val assistMode: Int?,
    val averageCadence: Double?,
    val averagePower: Double?,
    val averageSpeedInMetersPerSecond: Double?,
    val batteryStateOfCharge: Double?,
    val cadence: Double?,
    val caloriesInKiloCalories: Double?,
    val timeOfDayInEpochMillis: Long?,
    val distanceInMeters: Double?,
    val elevationGainInMeters: Double?,
    val elevationInMeters: Double?,
    val elevationLossInMeters: Double?,
    val elapsedTimeInMilliSeconds: Long?,
    val maxSpeedInMetersPerSecond: Double?,
    val motorPower: Double?,
    val movingTimeInMilliSeconds: Long?,
    val power: Double?,
    val speedInMetersPerSecond: Double?,
) {
    /** An empty snapshot: no metric read yet. */
    constructor() : this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)
}
