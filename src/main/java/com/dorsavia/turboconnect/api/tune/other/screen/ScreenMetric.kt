/*
 * Defines the fixed set of metrics a bike screen can show, each as a parcelable singleton that
 * carries a translation key, a placeholder value and a unit. The metrics are grouped into sealed
 * families whose constructors give default placeholder and unit values. Some objects override the
 * unit with a getter that reads the private companion, which checks the distance-unit setting
 * every time it is read. Names and settings come from dependencies that the companion injects
 * lazily through the Koin instance of TurboSDKKoinComponent, so that setup must be ready before
 * the first name lookup or unit read.
 */
package com.dorsavia.turboconnect.api.tune.other.screen

import android.os.Parcelable
import com.dorsavia.turboconnect.koin.TurboSDKKoinComponent
import com.dorsavia.turboconnect.model.DistanceUnit
import com.dorsavia.turboconnect.repository.BikeMetricsTranslationRepository
import com.dorsavia.turboconnect.usecase.tune.ScreenSettingsUseCase
import kotlinx.parcelize.Parcelize
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Each subclass fixes key as final in its family constructor, so an individual object can change
 * its placeholder or unit but never its key.
 */
sealed class ScreenMetric : Parcelable {
    abstract val key: String
    abstract val displayValue: String
    abstract val displayUnit: String

    /**
     * Asks the repository for a translation on every call and caches nothing here, so the result
     * follows whatever translations the repository holds at that moment.
     */
    fun getName(): String {
        return translationRepository.getTranslation(key)
    }

    /**
     * Members default to placeholder "0" and unit "W". PowerRatio passes "0/0" and an empty unit,
     * so it shows two values with no unit.
     */
    sealed class PowerMetric(
        final override val key: String,
        override val displayValue: String = "0",
        override val displayUnit: String = "W"
    ) : ScreenMetric() {

        /**
         * With Parcelize on an object, unparcelling gives back the same singleton instance, so
         * identity checks and when-branches still match after the value is passed in a Bundle.
         */
        @Parcelize
        object RiderPower : PowerMetric("tcx2_power_rider")
        @Parcelize
        object TargetRiderPower : PowerMetric("tcx2_power_rider_target")
        @Parcelize
        object MotorPower : PowerMetric("tcx2_power_motor_el")
        @Parcelize
        object MechanicalMotorPower : PowerMetric("tcx2_power_motor_mec")
        @Parcelize
        object TotalPower : PowerMetric("tcx2_power_total")
        @Parcelize
        object AverageTotalPower : PowerMetric("tcx2_power_total_avg")
        @Parcelize
        object PowerRatio : PowerMetric("tcx2_power_ratio", "0/0", "")
    }

    sealed class SpeedMetric(
        final override val key: String,
        override val displayValue: String = "0",
        override val displayUnit: String = ""
    ) : ScreenMetric() {

        @Parcelize
        object Gear : SpeedMetric("tcx2_gear_ratio")
        @Parcelize
        object CurrentSpeed : SpeedMetric("tcx2_speed_current") {
            override val displayUnit: String
                get() = speedUnit
        }

        @Parcelize
        object AverageSpeed : SpeedMetric("tcx2_speed_avg") {
            override val displayUnit: String
                get() = speedUnit
        }

        @Parcelize
        object MaxSpeed : SpeedMetric("tcx2_speed_max") {
            override val displayUnit: String
                get() = speedUnit
        }
    }

    sealed class RideMetric(
        final override val key: String,
        override val displayValue: String = "0",
        override val displayUnit: String = ""
    ) : ScreenMetric() {

        @Parcelize
        object Odometer : RideMetric("tcx2_motor_odometer") {
            override val displayUnit: String
                get() = distanceUnit
        }

        @Parcelize
        object DistanceFromStart :
            RideMetric("tcx2_distance_from_start") {
            override val displayUnit: String
                get() = distanceUnit
        }

        @Parcelize
        object CurrentMotorSupport :
            RideMetric("tcx2_current_motor_support", displayUnit = "%")

        @Parcelize
        object CurrentAssistMode : RideMetric("tcx2_current_assist_mode")
        @Parcelize
        object Calories : RideMetric("tcx2_calories", displayUnit = "CAL")
    }

    sealed class RangeMetric(
        final override val key: String,
        override val displayValue: String = "0",
        override val displayUnit: String = ""
    ) : ScreenMetric() {

        @Parcelize
        object LongRange : RangeMetric("tcx2_range_long") {
            override val displayUnit: String
                get() = distanceUnit
        }

        @Parcelize
        object ShortRange : RangeMetric("tcx2_range_short") {
            override val displayUnit: String
                get() = distanceUnit
        }

        @Parcelize
        object RangeTrend : RangeMetric("tcx2_range_trend")
    }

    sealed class DiagnoseMetric(
        final override val key: String,
        override val displayValue: String = "0",
        override val displayUnit: String = "%"
    ) : ScreenMetric() {

        @Parcelize
        object BatteryLevel : DiagnoseMetric("tcx2_battery_level")
        @Parcelize
        object BatteryCapacity :
            DiagnoseMetric("tcx2_battery_capacity", displayUnit = "WH")

        @Parcelize
        object SlopeGrade : DiagnoseMetric("tcx2_slope_grade")
        /**
         * Overrides the family's "%" with an empty unit, while ShifterBatteryLevel keeps "%".
         */
        @Parcelize
        object RearGear : DiagnoseMetric("axs_gear", displayUnit = "")
        @Parcelize
        object ShifterBatteryLevel :
            DiagnoseMetric("axs_battery_level")
    }

    sealed class HeartRateMetric(
        final override val key: String,
        override val displayValue: String = "0",
        override val displayUnit: String = "bpm"
    ) : ScreenMetric() {

        @Parcelize
        object HeartRate : HeartRateMetric("tcx2_heart_rate_current")
        @Parcelize
        object AverageHeartRate : HeartRateMetric("tcx2_heart_rate_avg")
        @Parcelize
        object TargetHeartRate : HeartRateMetric("tcx2_heart_rate_target")
    }

    sealed class CadenceMetric(
        final override val key: String,
        override val displayValue: String = "0",
        override val displayUnit: String = "RPM"
    ) : ScreenMetric() {

        @Parcelize
        object Cadence : CadenceMetric("tcx2_cadence_current")
        @Parcelize
        object TargetCadence : CadenceMetric("tcx2_cadence_target")
        @Parcelize
        object AverageCadence : CadenceMetric("tcx2_cadence_avg")
        @Parcelize
        object MaxCadence : CadenceMetric("tcx2_cadence_max")
    }

    sealed class AltimeterMetric(
        final override val key: String,
        override val displayValue: String = "0",
        override val displayUnit: String = "m"
    ) : ScreenMetric() {

        @Parcelize
        object Altimeter : AltimeterMetric("tcx2_altimeter") {
            override val displayUnit: String
                get() = altitudeUnit
        }
        @Parcelize
        object AltimeterGain : AltimeterMetric("tcx2_altimeter_gain") {
            override val displayUnit: String
                get() = altitudeUnit
        }
        @Parcelize
        object AltimeterDescent : AltimeterMetric("tcx2_altimeter_descent") {
            override val displayUnit: String
                get() = altitudeUnit
        }
    }

    /**
     * The placeholder is "00:00" instead of "0", so the time-based members show a clock-style
     * value before any data arrives.
     */
    sealed class ClockMetric(
        final override val key: String,
        override val displayValue: String = "00:00",
        override val displayUnit: String = ""
    ) : ScreenMetric() {

        @Parcelize
        object Clock : ClockMetric("tcx2_clock")
        @Parcelize
        object TotalTime : ClockMetric("tcx2_total_time")
        @Parcelize
        object StopTime : ClockMetric("tcx2_stop_time")
        @Parcelize
        object RideTime : ClockMetric("tcx2_time_from_start")
    }

    sealed class MtbDynamicsMetric(
        final override val key: String,
        override val displayValue: String = "0",
        override val displayUnit: String = ""
    ) : ScreenMetric() {

        @Parcelize
        object JumpCount : MtbDynamicsMetric("tcx2_jump_count")
        @Parcelize
        object JumpDistance :
            MtbDynamicsMetric("tcx2_jump_distance") {
            override val displayUnit: String
                get() = altitudeUnit
        }
        @Parcelize
        object JumpDuration : MtbDynamicsMetric("tcx2_jump_duration", displayUnit = "s")
        @Parcelize
        object Vdv : MtbDynamicsMetric("tcx2_vdv")
        @Parcelize
        object Flow : MtbDynamicsMetric("tcx2_flow")
        @Parcelize
        object FlowRating : MtbDynamicsMetric("tcx2_flow_rating")
    }

    /**
     * The companion is private, yet the nested objects can read its units because they sit inside
     * the scope of ScreenMetric.
     */
    private companion object : KoinComponent {
        private val koinComponent: TurboSDKKoinComponent =
            TurboSDKKoinComponent()

        /**
         * Overriding getKoin makes the inject delegates below resolve from the SDK's own Koin
         * rather than a global one.
         */
        override fun getKoin(): Koin = koinComponent.getKoin()

        /**
         * The inject delegates are lazy, so neither dependency is looked up until the first
         * getName call or the first unit getter read.
         */
        private val settingsUseCase by inject<ScreenSettingsUseCase>()
        private val translationRepository by inject<BikeMetricsTranslationRepository>()

        /**
         * Only DistanceUnit.IMPERIAL counts as imperial, and any other value falls back to metric
         * units.
         */
        private val isImperial: Boolean
            get() = settingsUseCase.getDistanceUnit() == DistanceUnit.IMPERIAL

        private val altitudeUnit: String
            get() = if (isImperial) "ft" else "m"

        private val distanceUnit: String
            get() = if (isImperial) "mi" else "km"

        private val speedUnit: String
            get() = if (isImperial) "mph" else "km/h"
    }
}
