/*
 * Watches a ride's recorded sensor data and reports which data-quality checks it fails. The checks
 * run only while a remote feature flag is on. Each emitted data snapshot is checked for the share
 * of null samples in four series, the share of poor readings in three accuracy series, and the
 * share of repeated location fixes. Every threshold is read from remote config at the moment of
 * checking. Each failing check is logged along with the ride's name and start time, then returned.
 */
package com.dorsavia.android.utils

import android.content.Context
import app.browser.CustomTabsLauncher
import com.dorsavia.android.RemoteConfig
import com.dorsavia.android.repositories.RawFitFileDataFlow
import com.dorsavia.android.repositories.RideStats
import com.dorsavia.android.repositories.RidesRepository
import com.dorsavia.core.logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class PoorRideDataController(
    val context: Context,
    val dataStore: CustomTabsLauncher,
    private val remoteConfig: RemoteConfig,
    private val rideRepository: RidesRepository
) {
    /**
     * Re-evaluates whenever either the feature flag or the data flow emits. The optional flow
     * parameter replaces the repository-backed source.
     */
    fun poorRideDataWarningFlow(
        rideId: Long,
        myFlow: Flow<FitFileData?>? = null
    ): Flow<List<LocationError>> {
        val rideChipFeatureFlow = remoteConfig
            .observeFeature(RemoteConfig.FeatureFlag.PostRidePoorDataWarningFeature)
        // Without a supplied flow, data comes from the ride's database row, with null rows dropped
        // before they reach RawFitFileDataFlow.
        val myFlow = myFlow ?: RawFitFileDataFlow(rideRepository.rideDao.observeRide(rideId).filterNotNull(), rideRepository)
        return combine(rideChipFeatureFlow, myFlow) { isEnabled, fitFileData ->
            if (!isEnabled || fitFileData == null) return@combine emptyList()
            evaluateSamples(fitFileData, rideId)
        }
    }

    private suspend fun evaluateSamples(
        location: FitFileData,
        rideId: Long,
    ): List<LocationError> {
        // Each check adds at most one error, so the result holds between zero and eight entries,
        // in the order the checks run.
        val errors = mutableListOf<LocationError>()

        testNullValues(location.locations, rideId, "locations")?.let { errors.add(it) }
        testNullValues(location.distance, rideId, "distance")?.let { errors.add(it) }
        testNullValues(location.elevation, rideId, "elevation")?.let { errors.add(it) }
        testNullValues(location.speed, rideId, "speed")?.let { errors.add(it) }


        testAccuracy(location.accuracyHorizontal, rideId, "horizontal accuracy")?.let { errors.add(it) }
        testAccuracy(location.accuracySpeed, rideId, "speed accuracy")?.let { errors.add(it) }
        testAccuracy(location.accuracyVertical, rideId, "vertical accuracy")?.let { errors.add(it) }

        testLocationData(location, rideId)?.let { errors.add(it) }

        return errors
    }

    private suspend fun testAccuracy(
        accuracy: List<Short?>?,
        rideId: Long,
        dataSeriesName: String
    ): LocationError? {
        // A series that is absent is skipped. An empty list gives 0/0 = NaN below, which the
        // comparison in testAndLog never reports.
        if (accuracy == null) return null
        // first() takes the config value current at this call, so later changes apply on the next
        // snapshot.
        val targetAccuracy = remoteConfig.observeLongConfig(
            RemoteConfig.LongConfigKey.POOR_RIDE_DATA_ACCURACY_METERS
        ).first()
        val minPercentage = remoteConfig.observeDoubleConfig(
            RemoteConfig.DoubleConfigKey.POOR_RIDE_DATA_ACCURACY_PERCENTAGE
        ).first()
        // Null readings count in the denominator but never as misses. With values [5, null, 20,
        // 30] and a target of 20, two of four miss, giving 0.5.
        val targetMiss = accuracy.count { it != null && it >= targetAccuracy.toInt() }
        val percentage = targetMiss.toFloat() / accuracy.size.toFloat()
        val result = LocationError.NotAccurateEnough(
            percentage,
            minPercentage,
            targetAccuracy.toInt(),
            dataSeriesName
        )
        return testAndLog(rideId, result)
    }

    private suspend fun testNullValues(
        nullableValues: List<Any?>?,
        rideId: Long,
        dataSeriesName: String
    ): LocationError? {
        if (nullableValues == null) return null
        val minPercentage = remoteConfig.observeDoubleConfig(
            RemoteConfig.DoubleConfigKey.POOR_RIDE_DATA_NULL_PERCENTAGE
        ).first()
        // Example: [1, null, null, 4] gives 2/4 = 0.5, compared against the configured null
        // threshold.
        val nullCount = nullableValues.count { it == null }

        val percentage = nullCount.toFloat() / nullableValues.size.toFloat()
        val result = LocationError.TooManyNullValues(
            percentage, minPercentage,
            dataSeriesName
        )
        return testAndLog(rideId, result)
    }

    private suspend fun testLocationData(
        location: FitFileData,
        rideId: Long,
    ): LocationError? {

        // Both locations and horizontal accuracy are needed, because a repeat is judged by
        // comparing neighbouring accuracies.
        val locations = location.locations ?: return null
        val accuracies = location.accuracyHorizontal ?: return null
        val minPercentage = remoteConfig.observeDoubleConfig(
            RemoteConfig.DoubleConfigKey.POOR_RIDE_DATA_LOCATION_PERCENTAGE
        ).first()
        var dupeCount = 0

        for (i in locations.indices) {
            val thisLocation = locations[i]
            // At index 0, getOrNull(-1) returns null, so the first sample is never counted as a
            // repeat.
            val previousLocation = locations.getOrNull(i - 1)

            val thisAccuracy = accuracies.getOrNull(i)
            val previousAccuracy = accuracies.getOrNull(i - 1)

            // A sample counts when it equals the previous location and its accuracy value is
            // larger than the previous one or exactly 254. For example, locations A, A with
            // accuracies 5, 8 count once.
            if (
                thisLocation != null && previousLocation != null && thisAccuracy != null &&
                previousAccuracy != null &&
                thisLocation == previousLocation &&
                (
                    (thisAccuracy > previousAccuracy) ||
                        thisAccuracy == 254.toShort()
                    )
            ) {
                dupeCount++
            }
        }

        // The denominator includes null locations, so gaps dilute the repeat share.
        val percentage = dupeCount.toFloat() / locations.size.toFloat()
        val result = LocationError.MissingLocationData(percentage, minPercentage)
        return testAndLog(rideId, result)
    }

    private suspend fun testAndLog(
        rideId: Long,
        error: LocationError,
    ): LocationError? {
        // The negated >= also rejects NaN, so empty series never report. A share exactly at the
        // threshold is reported.
        if (!(error.percentage >= error.thresholdPercentage)) return null
        // Ride stats are fetched only for failing checks. Missing stats log as the string "null".
        val rideStats: RideStats? = rideRepository.observeCompletedRideStats(rideId).first()
        val extra = mapOf(
            "reason" to error.toString(),
            "rideId" to rideId.toString(),
            "rideName" to rideStats?.name.toString(),
            "rideTimestamp" to rideStats?.startTime.toString(),
        )
        Logger.log(this, "Ride has poor data", extra)
        return error
    }

}
