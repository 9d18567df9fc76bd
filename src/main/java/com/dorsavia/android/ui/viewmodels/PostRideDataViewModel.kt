/*
 * Builds the post-ride detail screen by turning one RideStats result into six lists of
 * DataGridItem rows: overview, elevation, speed, power, heart rate and cadence. Each row holds a
 * title resource, an optional unit resource and a display string. The last stats result is kept so
 * that a later UnitSystemResult can run the stats branch again with the new unit system stored in
 * state. Idle navigates back, and the poor-data warning flag is copied straight into state.
 */
package com.dorsavia.android.ui.viewmodels

import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import com.dorsavia.android.R
import formatting.formatDecimal
import formatting.formatDuration
import formatting.formatSpeed
import formatting.formatWhole
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

class PostRideDataViewModel(
    private val navigationManager: NavigationManager,
    interactors: PostRideDataInteractors,
    dispatchers: CoroutineDispatchers
): CoroutineViewModel<RideDetailsViewState, PostRideDataAction, RideScreenResult, Any>(
    dispatchers.ioDispatcher,
    interactors,
    RideDetailsViewState()

) {
    /**
     * This is null until the first RideStatsResult arrives, and each later stats result replaces
     * it. Only handleResult reads or writes it, and it is not part of the view state.
     */
    private var lastStatsResult: RideScreenResult.RideStatsResult? = null

    override suspend fun handleResult(
        state: RideDetailsViewState,
        action: RideScreenResult
    ): RideDetailsViewState {
        return when (action) {
            is RideScreenResult.RideStatsResult -> {
                // An entry is left out when its source value is null or its formatter returns null.
                lastStatsResult = action
                val stats = action.rideStats
                // Conversion uses the unit system already in state; a UnitSystem result that
                // arrives after RideStats rebuilds these lists from the last stats.
                val unitSystem = state.unitSystem

                // Distance is the only overview row that is converted by unit. Both valueIn and
                // formatDecimal(2) can give null, and either one drops the row.
                val summaryStats = listOfNotNull(
                    stats.distance.valueIn(unitSystem.distanceUnit)?.formatDecimal(2)?.let {
                        DataGridItem(
                            titleId = R.string.distance,
                            unitId = unitSystem.distanceUnit.stringResourceId,
                            formattedValue = it
                        )
                    },
                    stats.movingSeconds?.let {
                        // The moving-time and total-time rows have no unit resource, so the
                        // duration string is shown on its own.
                        DataGridItem(
                            titleId = R.string.movingTime,
                            unitId = null,
                            formattedValue = it.formatDuration()
                        )
                    },
                    stats.totalSeconds?.let {
                        DataGridItem(
                            titleId = R.string.totalTime,
                            unitId = null,
                            formattedValue = it.formatDuration()
                        )
                    },
                    stats.calories?.let {
                        // If calories holds a fractional value, toInt truncates it toward zero, so
                        // 412.9 is shown as "412". The same truncation applies to every toInt row
                        // below.
                        DataGridItem(
                            titleId = R.string.caloriesBurned,
                            unitId = R.string.cal,
                            formattedValue = it.toInt().toString()
                        )
                    },
                    stats.batteryUsed?.let {
                        // Battery used is shown with a percent sign as its unit.
                        DataGridItem(
                            titleId = R.string.batteryUsed,
                            unitId = R.string.percentSign,
                            formattedValue = it.toInt().toString()
                        )
                    },
                )

                // Elevation uses its own elevationUnit, separate from the distance unit. The
                // converted value goes straight into formatWhole, and a null from formatWhole
                // drops the row.
                val elevationStats = listOfNotNull(
                    stats.elevationGain.valueIn(unitSystem.elevationUnit).formatWhole()
                        ?.let {
                            DataGridItem(
                                titleId = R.string.elevationGain,
                                unitId = unitSystem.elevationUnit.stringResourceId,
                                formattedValue = it
                            )
                        },
                    stats.elevationLoss.valueIn(unitSystem.elevationUnit).formatWhole()
                        ?.let {
                            DataGridItem(
                                titleId = R.string.elevationLoss,
                                unitId = unitSystem.elevationUnit.stringResourceId,
                                formattedValue = it
                            )
                        }

                )

                // Average and maximum speed are converted with speedUnit and formatted by
                // formatSpeed.
                val speedStats = listOfNotNull(
                    stats.averageSpeed.valueIn(unitSystem.speedUnit).formatSpeed()
                        ?.let {
                            DataGridItem(
                                titleId = R.string.averageSpeed,
                                unitId = unitSystem.speedUnit.stringResourceId,
                                formattedValue = it
                            )
                        },
                    stats.maxSpeed.valueIn(unitSystem.speedUnit).formatSpeed()
                        ?.let {
                            DataGridItem(
                                titleId = R.string.maxSpeed,
                                unitId = unitSystem.speedUnit.stringResourceId,
                                formattedValue = it
                            )
                        },

                    )

                // There can be up to eight power rows, all in watts. Each row is added only when
                // its value is non-null, and the list keeps the order written here.
                val powerStats = listOfNotNull(
                    stats.averageRiderPower?.let {
                        DataGridItem(
                            titleId = R.string.averageRiderPower,
                            unitId = R.string.w,
                            formattedValue = it.toInt().toString()
                        )
                    },
                    stats.adjustedRiderPower?.let {
                        DataGridItem(
                            titleId = R.string.adjustedRiderPower,
                            unitId = R.string.w,
                            formattedValue = it.toInt().toString()
                        )
                    },
                    stats.maxRiderPower?.let {
                        DataGridItem(
                            titleId = R.string.maxRiderPower,
                            unitId = R.string.w,
                            formattedValue = it.toInt().toString()
                        )
                    },
                    stats.averageMotorPower?.let {
                        DataGridItem(
                            titleId = R.string.averageMotorPower,
                            unitId = R.string.w,
                            formattedValue = it.toInt().toString()
                        )
                    },
                    stats.max30sPower?.let {
                        DataGridItem(
                            titleId = R.string.max30sPower,
                            unitId = R.string.w,
                            formattedValue = it.toInt().toString()
                        )
                    },
                    stats.max1mPower?.let {
                        DataGridItem(
                            titleId = R.string.max1mPower,
                            unitId = R.string.w,
                            formattedValue = it.toInt().toString()
                        )
                    },
                    stats.max5mPower?.let {
                        DataGridItem(
                            titleId = R.string.max5mPower,
                            unitId = R.string.w,
                            formattedValue = it.toInt().toString()
                        )
                    },
                    stats.max20mPower?.let {
                        DataGridItem(
                            titleId = R.string.max20mPower,
                            unitId = R.string.w,
                            formattedValue = it.toInt().toString()
                        )
                    },
                )

                // The heart rate rows use bpm as their unit.
                val heartRateStats = listOfNotNull(
                    stats.averageHeartRate?.let {
                        DataGridItem(
                            titleId = R.string.averageHeartRate,
                            unitId = R.string.bpm,
                            formattedValue = it.toInt().toString()
                        )
                    },
                    stats.maxHeartRate?.let {
                        DataGridItem(
                            titleId = R.string.maxHeartRate,
                            unitId = R.string.bpm,
                            formattedValue = it.toInt().toString()
                        )
                    },

                    )

                // The cadence rows use rpm as their unit.
                val cadenceStats = listOfNotNull(
                    stats.averageCadence?.let {
                        DataGridItem(
                            titleId = R.string.averageCadence,
                            unitId = R.string.rpm,
                            formattedValue = it.toInt().toString()
                        )
                    },
                    stats.maxCadence?.let {
                        DataGridItem(
                            titleId = R.string.maxCadence,
                            unitId = R.string.rpm,
                            formattedValue = it.toInt().toString()
                        )
                    },
                )

                // All six sections are replaced. A section whose sources are all null becomes an
                // empty list instead of keeping its old rows, and the other fields, such as
                // unitSystem and showPoorRideDataWarning, carry over.
                state.copy(
                    overviewSection = summaryStats,
                    elevationSection = elevationStats,
                    speedSection = speedStats,
                    powerSection = powerStats,
                    heartRateSection = heartRateStats,
                    cadenceSection = cadenceStats
                )
            }
            is RideScreenResult.UnitSystemResult -> {
                // The new unit system is stored first, so the call below reads it as
                // state.unitSystem.
                val unitState = state.copy(unitSystem = action.unitSystem)
                // The recursive call lands in the RideStatsResult branch, which does not recurse,
                // so the depth is one. For example, if stats arrive and then a different unit
                // system follows, every section is rebuilt from the same stats in the new units.
                // Before any stats have arrived, only the unit system changes.
                lastStatsResult?.let { handleResult(unitState, it) } ?: unitState
            }
            is RideScreenResult.Idle -> {
                // Idle navigates back and returns the state unchanged.
                navigationManager.navigateBack()
                state
            }
            is RideScreenResult.PoorRideDataWarningResult -> state.copy(showPoorRideDataWarning = action.shouldShowWarning)
        }
    }
}
