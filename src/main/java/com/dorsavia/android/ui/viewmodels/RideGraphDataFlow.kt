/*
 * Turns a ride file's samples into per-metric graph series plotted against distance, converted to
 * the user's unit system. rideGraphData converts the distance samples once, then picks the
 * matching sample list for each GraphType. It converts each value and appends (distance, value)
 * points to a FifoDataSeries. The two private convertTo extensions do all scaling through
 * meter-based factors.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.utils.FitFileData
import com.dorsavia.android.utils.LengthUnit
import com.dorsavia.android.utils.SpeedUnit
import com.dorsavia.android.utils.toUnitSystem
import com.dorsavia.auth.user.Units
import com.dorsavia.design.components.graphtags.GraphType
import series.FifoDataSeries

/**
 * Null file data yields a result wrapping null, missing distance yields an empty list, and any
 * metric without samples is left out.
 */
internal fun rideGraphData(fitFileData: FitFileData?, units: Units): RideDetailsAction.GraphDataResult =
    RideDetailsAction.GraphDataResult(
        fitFileData?.let {
            val unitSystem = units.toUnitSystem()
            // Null distance entries stay null here and are skipped later, which drops the matching
            // sample of every metric.
            val distance = fitFileData.distance?.map { d ->
                d?.let { m ->
                    m.toDouble()
                        .convertTo(
                            LengthUnit.Meters,
                            unitSystem.distanceUnit
                        )
                }
            } ?: return@let emptyList()
            GraphType.values().mapNotNull { graphType ->
                val values = when (graphType) {
                    GraphType.Elevation -> it.elevation
                    GraphType.RiderPower -> it.riderPower
                    GraphType.MotorPower -> it.motorPower
                    GraphType.Cadence -> it.cadence
                    GraphType.Speed -> it.speed
                    GraphType.BatteryLevel -> it.batteryLevel
                    GraphType.HeartRate -> it.heartRate
                    GraphType.AssistModes -> it.assistModes
                } ?: return@mapNotNull null
                val series = FifoDataSeries<Double, Double>()
                series.changed = true
                // Values are read by distance index, so each metric list must be at least as long
                // as the distance list or the lookup throws.
                distance.forEachIndexed { index, d ->
                    val value = values[index]?.toDouble()
                    // A missing distance skips the point, while a missing value still plots as
                    // NaN.
                    d ?: return@forEachIndexed
                    val dY = when (graphType) {
                        GraphType.Elevation ->
                            value?.convertTo(
                                LengthUnit.Meters,
                                unitSystem.elevationUnit
                            ) ?: Double.NaN
                        GraphType.RiderPower,
                        GraphType.MotorPower,
                        GraphType.Cadence,
                        GraphType.BatteryLevel,
                        GraphType.HeartRate,
                        GraphType.AssistModes -> value ?: Double.NaN
                        GraphType.Speed ->
                            value?.convertTo(
                                SpeedUnit.MetersPerSecond,
                                unitSystem.speedUnit
                            ) ?: Double.NaN
                    }
                    series.append(d, dY)
                }
                // A metric whose points were all skipped for missing distance yields no series.
                if (series.hasData()) {
                    GraphDataSeries(series, graphType)
                } else {
                    null
                }
            }
        }
    )

/**
 * Scales through meters, e.g. 5 with a from factor of 1000 and a to factor of 1 gives 5000.
 */
private fun Double.convertTo(from: LengthUnit, to: LengthUnit) = this * from.meterConversionFactor / to.meterConversionFactor

private fun Double.convertTo(from: SpeedUnit, to: SpeedUnit) = this * from.meterPerSecondConversionFactor / to.meterPerSecondConversionFactor
