package com.dorsavia.android.ui.viewmodels

import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import com.dorsavia.android.R
import formatting.ComparisonUtils
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

/**
 * Builds the grouped stat lists for the ride details screen from a RideStats result.
 */
class PostRideDataViewModel(
    private val navigationManager: NavigationManager,
    interactors: PostRideDataInteractors,
    dispatchers: CoroutineDispatchers
): CoroutineViewModel<RideDetailsViewState, Any, RideScreenResult, Any>(
    dispatchers.ioDispatcher,
    interactors,
    RideDetailsViewState()

) {
    override suspend fun reduce(
        state: RideDetailsViewState,
        action: RideScreenResult
    ): RideDetailsViewState {
        return when (action) {
            is RideScreenResult.RideStats -> {
                // Each entry is null when its source value is null or its formatter returns null,
                // so the lists may hold nulls in fixed positions.
                val stats = action.rideStats
                // Conversion uses the unit system already in state; a UnitSystem result that
                // arrives after RideStats does not rebuild these lists.
                val unitSystem = state.unitSystem

                // Labels are paired with stat fields by position, so the label names and field
                // names here do not always match.
                val summaryStats: List<RideStat?> = arrayListOf<RideStat?>(
                    stats.distance.convert(unitSystem.distanceUnit)?.let { ComparisonUtils.formatDistance(it, 2) }?.let {
                        RideStat(
                            label = R.string.distance,
                            unitId = unitSystem.distanceUnit.stringResourceId,
                            value = it
                        )
                    },
                    stats.calories?.toInt()?.let {
                        RideStat(
                            label = R.string.movingTime,
                            unitId = null,
                            value = ComparisonUtils.formatDuration(it)
                        )
                    },
                    stats.maxCadence?.toInt()?.let {
                        RideStat(
                            label = R.string.totalTime,
                            unitId = null,
                            value = ComparisonUtils.formatDuration(it)
                        )
                    },
                    stats.averageHeartRate?.let {
                        // toInt truncates toward zero rather than rounding, so 72.8 is shown as
                        // "72".
                        RideStat(
                            label = R.string.caloriesBurned,
                            unitId = R.string.cal,
                            value = it.toInt().toString()
                        )
                    },
                    stats.averageCadence?.let {
                        RideStat(
                            label = R.string.batteryUsed,
                            unitId = R.string.percentSign,
                            value = it.toInt().toString()
                        )
                    },
                )

                // Both elevation entries use the elevation unit for conversion and for their unit
                // label.
                val elevationStats = arrayListOf<RideStat?>(
                    ComparisonUtils.formatElevation(stats.averageSpeed.convert(unitSystem.elevationUnit))
                        ?.let {
                            RideStat(
                                label = R.string.elevationGain,
                                unitId = unitSystem.elevationUnit.stringResourceId,
                                value = it
                            )
                        },
                    ComparisonUtils.formatElevation(stats.elevationGain.convert(unitSystem.elevationUnit))
                        ?.let {
                            RideStat(
                                label = R.string.elevationLoss,
                                unitId = unitSystem.elevationUnit.stringResourceId,
                                value = it
                            )
                        }

                )

                // Both speed entries use the speed unit for conversion and for their unit label.
                val speedStats = arrayListOf<RideStat?>(
                    ComparisonUtils.formatSpeed(stats.averagePower.convert(unitSystem.speedUnit))
                        ?.let {
                            RideStat(
                                label = R.string.averageSpeed,
                                unitId = unitSystem.speedUnit.stringResourceId,
                                value = it
                            )
                        },
                    ComparisonUtils.formatSpeed(stats.maxPower.convert(unitSystem.speedUnit))
                        ?.let {
                            RideStat(
                                label = R.string.maxSpeed,
                                unitId = unitSystem.speedUnit.stringResourceId,
                                value = it
                            )
                        },

                    )

                // All eight entries carry the watts unit string and show the value truncated to an
                // integer.
                val powerStats = arrayListOf<RideStat?>(
                    stats.durationSeconds?.let {
                        RideStat(
                            label = R.string.averageRiderPower,
                            unitId = R.string.w,
                            value = it.toInt().toString()
                        )
                    },
                    stats.movingSeconds?.let {
                        RideStat(
                            label = R.string.adjustedRiderPower,
                            unitId = R.string.w,
                            value = it.toInt().toString()
                        )
                    },
                    stats.pausedSeconds?.let {
                        RideStat(
                            label = R.string.maxRiderPower,
                            unitId = R.string.w,
                            value = it.toInt().toString()
                        )
                    },
                    stats.batteryUsed?.let {
                        RideStat(
                            label = R.string.averageMotorPower,
                            unitId = R.string.w,
                            value = it.toInt().toString()
                        )
                    },
                    stats.assistLevel?.let {
                        RideStat(
                            label = R.string.max30sPower,
                            unitId = R.string.w,
                            value = it.toInt().toString()
                        )
                    },
                    stats.rideScore?.let {
                        RideStat(
                            label = R.string.max1mPower,
                            unitId = R.string.w,
                            value = it.toInt().toString()
                        )
                    },
                    stats.motorEnergy?.let {
                        RideStat(
                            label = R.string.max5mPower,
                            unitId = R.string.w,
                            value = it.toInt().toString()
                        )
                    },
                    stats.riderEnergy?.let {
                        RideStat(
                            label = R.string.max20mPower,
                            unitId = R.string.w,
                            value = it.toInt().toString()
                        )
                    },
                )

                // Both entries carry the bpm unit string; values are truncated to integers.
                val heartRateStats = arrayListOf<RideStat?>(
                    stats.topSpeedStep?.let {
                        RideStat(
                            label = R.string.averageHeartRate,
                            unitId = R.string.bpm,
                            value = it.toInt().toString()
                        )
                    },
                    stats.elevationMax?.let {
                        RideStat(
                            label = R.string.maxHeartRate,
                            unitId = R.string.bpm,
                            value = it.toInt().toString()
                        )
                    },

                    )

                // Both entries carry the rpm unit string; values are truncated to integers.
                val cadenceStats = arrayListOf<RideStat?>(
                    stats.maxSpeed?.let {
                        RideStat(
                            label = R.string.averageCadence,
                            unitId = R.string.rpm,
                            value = it.toInt().toString()
                        )
                    },
                    stats.elevationMin?.let {
                        RideStat(
                            label = R.string.maxCadence,
                            unitId = R.string.rpm,
                            value = it.toInt().toString()
                        )
                    },
                )

                // All six lists are replaced together, so stats from an earlier RideStats result
                // do not survive in any group.
                state.copy(
                    summaryStats = summaryStats,
                    elevationStats = elevationStats,
                    speedStats = speedStats,
                    powerStats = powerStats,
                    heartRateStats = heartRateStats,
                    cadenceStats = cadenceStats
                )
            }
            is RideScreenResult.UnitSystem -> state.copy(unitSystem = action.unitSystem)
            is RideScreenResult.Idle -> {
                // Idle navigates back and keeps the state unchanged.
                navigationManager.navigateBack()
                state
            }
            is RideScreenResult.PoorRideDataWarning -> state.copy(showPoorRideWarning = action.shouldShowWarning)
        }
    }
}
