/*
 * Holds a completed ride's figures, and toRideStats fills them from a stored CompletedRideEntity.
 * Stored distances and speeds are wrapped in LengthMeasurement and SpeedMeasurement, and the other
 * values are copied as they are. Each assist mode that has a stored share gets one AssistModeInfo,
 * which carries its time in seconds and whether it is the primary mode.
 */
package com.dorsavia.android.repositories

import app.activity.db.CompletedRideEntity
import app.bike.AssistLevel
import com.dorsavia.android.utils.LengthMeasurement
import com.dorsavia.android.utils.SpeedMeasurement
import java.time.OffsetDateTime

/** A completed ride's figures, as the ride details and post-ride screens show them. */
data class RideStats(
    val name: String?,
    val startTime: OffsetDateTime,
    val distance: LengthMeasurement,
    val movingSeconds: Int?,
    val totalSeconds: Int?,
    val elevationGain: LengthMeasurement,
    val elevationLoss: LengthMeasurement,
    val averageSpeed: SpeedMeasurement,
    val maxSpeed: SpeedMeasurement,
    val calories: Int?,
    val batteryUsed: Int?,
    val averageRiderPower: Int?,
    val adjustedRiderPower: Int?,
    val maxRiderPower: Int?,
    val averageMotorPower: Int?,
    val max30sPower: Int?,
    val max1mPower: Int?,
    val max5mPower: Int?,
    val max20mPower: Int?,
    val averageHeartRate: Int?,
    val maxHeartRate: Int?,
    val averageCadence: Int?,
    val maxCadence: Int?,
    val bikeName: String?,
    val bikeAvatar: String?,
    val assistModesInfo: List<AssistModeInfo>,
) {
    /** The share of the ride spent in one assist mode; the mode with the largest share is the primary one. */
    data class AssistModeInfo(
        val bikeAssistMode: AssistLevel,
        val percentage: Double?,
        val assistTimeInSeconds: Int?,
        val isPrimaryMode: Boolean,
    )
}

/** The stored ride's figures; the assist shares are stored by the modes' FIT values 0 to 5. */
internal fun CompletedRideEntity.toRideStats(): RideStats {
    // Modes without a stored share are dropped before anything else, so a ride with no assist data
    // gives an empty list, no primary mode and an empty assistModesInfo.
    val shares = listOf(
        AssistLevel.AssistOff to assist0Percentage, AssistLevel.Eco to assist1Percentage,
        AssistLevel.Trail to assist2Percentage, AssistLevel.Turbo to assist3Percentage,
        AssistLevel.Smart to assist4Percentage, AssistLevel.Micro to assist5Percentage,
    ).filter { it.second != null }
    // The filter above leaves only non-null shares. On a tie, maxByOrNull keeps the first in list
    // order, so Eco at 40 and Trail at 40 makes Eco primary. An empty list gives null, and then no
    // mode is primary.
    val primary = shares.maxByOrNull { it.second!! }?.first
    // A mode's time is the total time times its percentage over 100, truncated to an Int: 3600 s
    // at 25.5 gives 918 s. A null total time leaves every mode's time null while its percentage
    // stays.
    return RideStats(
        name, timestamp, LengthMeasurement(distanceInMeters), movingTimeInSeconds, totalTimeInSeconds,
        LengthMeasurement(elevationGainInMeters), LengthMeasurement(elevationLossInMeters),
        SpeedMeasurement(avgSpeedInKph), SpeedMeasurement(maxSpeedInKph), calories, batteryUsed,
        avgRiderPower, adjustedRiderPower, maxRiderPower, avgMotorPower,
        max30sPower, max1mPower, max5mPower, max20mPower, avgHeartRate, maxHeartRate, averageCadence, maxCadence,
        bikeName, bikeAvatar,
        shares.map { (mode, percentage) ->
            RideStats.AssistModeInfo(
                mode, percentage, totalTimeInSeconds?.let { (it * percentage!! / 100).toInt() }, mode == primary
            )
        },
    )
}
