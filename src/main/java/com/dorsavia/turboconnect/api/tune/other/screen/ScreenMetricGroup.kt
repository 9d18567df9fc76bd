/*
 * Defines a fixed catalogue of screen metric groups. Each group is a singleton that pairs a
 * translation key with an ordered list of metrics. The groups fall into three sealed families:
 * small, fast-bike and large. Each family's companion exposes its members as a lazily built list.
 * Display names are not stored; reading name looks up the key through a repository held in the
 * outer private companion, so every group shares one repository and every read goes back to it.
 */
package com.dorsavia.turboconnect.api.tune.other.screen

import android.os.Parcelable
import com.dorsavia.turboconnect.koin.TurboSDKKoinComponent
import com.dorsavia.turboconnect.repository.BikeMetricsTranslationRepository
import kotlinx.parcelize.Parcelize
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The type parameter ties each group to a single metric subtype, so a group's list cannot mix
 * metrics from different families.
 */
sealed class ScreenMetricGroup<T : ScreenMetric> : Parcelable {
    abstract val translationKey: String
    abstract val metrics: List<T>

    /**
     * Computed on every read with no caching, so it always reflects whatever the repository
     * currently returns for the key. The first read anywhere also triggers Koin resolution of the
     * repository, which must be registered by then.
     */
    val name: String
        get() = translationsRepository.getTranslation(translationKey)

    /**
     * Holds the short metric lists. Clock, Diagnose and Ride reuse the same keys as the LargeGroup
     * objects of the same name, so they get identical display names despite carrying fewer
     * metrics.
     */
    sealed class SmallGroup<T : ScreenMetric>(
        override val translationKey: String,
        override val metrics: List<T>,
    ) : ScreenMetricGroup<T>() {

        // Parcelize on an object lets the singleton be written to and read back from a Parcel
        // without any fields of its own.
        @Parcelize
        object Clock : SmallGroup<ScreenMetric.ClockMetric>(
            "tcx2_clock",
            listOf(ScreenMetric.ClockMetric.Clock),
        )

        @Parcelize
        object Diagnose : SmallGroup<ScreenMetric.DiagnoseMetric>(
            "tcx2_diagnose",
            listOf(ScreenMetric.DiagnoseMetric.BatteryLevel),
        )

        @Parcelize
        object Ride : SmallGroup<ScreenMetric.RideMetric>(
            "tcx2_ride",
            listOf(ScreenMetric.RideMetric.CurrentAssistMode),
        )

        companion object {
            /**
             * Built on first access rather than when the companion initializes, so the nested
             * objects referenced here exist when the list is made. The list order is the order
             * groups are listed to callers.
             */
            internal val groups: List<SmallGroup<*>> by lazy {
                listOf(
                    Clock,
                    Diagnose,
                    Ride,
                )
            }
        }
    }

    /**
     * Currently a single group whose only metric is CurrentSpeed, under the same key as
     * LargeGroup.Speed.
     */
    sealed class FastBikes<T : ScreenMetric>(
        override val translationKey: String,
        override val metrics: List<T>,
    ) : ScreenMetricGroup<T>() {

        @Parcelize
        object Speed :
            FastBikes<ScreenMetric.SpeedMetric>("tcx2_speed", listOf(ScreenMetric.SpeedMetric.CurrentSpeed))

        companion object {
            /**
             * Unlike the other two families, this list is public rather than internal.
             */
            val groups: List<FastBikes<*>> by lazy {
                listOf(
                    Speed
                )
            }
        }
    }

    /**
     * Holds the full metric lists, each ordered as written; the same metric object, for example
     * ClockMetric.Clock, can also appear in a SmallGroup.
     */
    sealed class LargeGroup<T : ScreenMetric>(
        override val translationKey: String,
        override val metrics: List<T>,
    ) : ScreenMetricGroup<T>() {

        @Parcelize
        object Clock : LargeGroup<ScreenMetric.ClockMetric>(
            "tcx2_clock",
            listOf(
                ScreenMetric.ClockMetric.Clock,
                ScreenMetric.ClockMetric.TotalTime,
                ScreenMetric.ClockMetric.StopTime,
                ScreenMetric.ClockMetric.RideTime,
            ),
        )

        @Parcelize
        object Cadence : LargeGroup<ScreenMetric.CadenceMetric>(
            "tcx2_cadence",
            listOf(
                ScreenMetric.CadenceMetric.Cadence,
                ScreenMetric.CadenceMetric.AverageCadence,
                ScreenMetric.CadenceMetric.MaxCadence,
            ),
        )

        @Parcelize
        object Altimeter : LargeGroup<ScreenMetric.AltimeterMetric>(
            "tcx2_altimeter",
            listOf(
                ScreenMetric.AltimeterMetric.Altimeter,
                ScreenMetric.AltimeterMetric.AltimeterGain,
                ScreenMetric.AltimeterMetric.AltimeterDescent,
            ),
        )

        @Parcelize
        object Diagnose : LargeGroup<ScreenMetric.DiagnoseMetric>(
            "tcx2_diagnose",
            listOf(
                ScreenMetric.DiagnoseMetric.BatteryLevel,
                ScreenMetric.DiagnoseMetric.BatteryCapacity,
                ScreenMetric.DiagnoseMetric.SlopeGrade,
                ScreenMetric.DiagnoseMetric.RearGear,
                ScreenMetric.DiagnoseMetric.ShifterBatteryLevel,
            ),
        )

        @Parcelize
        object HeartRate : LargeGroup<ScreenMetric.HeartRateMetric>(
            "tcx2_heart_rate",
            listOf(
                ScreenMetric.HeartRateMetric.HeartRate,
                ScreenMetric.HeartRateMetric.AverageHeartRate,
                ScreenMetric.HeartRateMetric.TargetHeartRate,
            ),
        )

        @Parcelize
        object MtbDynamics : LargeGroup<ScreenMetric.MtbDynamicsMetric>(
            "tcx2_mtb_dynamics",
            listOf(
                ScreenMetric.MtbDynamicsMetric.JumpCount,
                ScreenMetric.MtbDynamicsMetric.JumpDistance,
                ScreenMetric.MtbDynamicsMetric.JumpDuration,
                ScreenMetric.MtbDynamicsMetric.Flow,
                ScreenMetric.MtbDynamicsMetric.FlowRating,
            ),
        )

        @Parcelize
        object Power : LargeGroup<ScreenMetric.PowerMetric>(
            "tcx2_power",
            listOf(
                ScreenMetric.PowerMetric.RiderPower,
                ScreenMetric.PowerMetric.MotorPower,
                ScreenMetric.PowerMetric.MechanicalMotorPower,
                ScreenMetric.PowerMetric.TotalPower,
                ScreenMetric.PowerMetric.AverageTotalPower,
                ScreenMetric.PowerMetric.PowerRatio,
            ),
        )

        @Parcelize
        object Range : LargeGroup<ScreenMetric.RangeMetric>(
            "tcx2_range",
            listOf(
                ScreenMetric.RangeMetric.LongRange,
                ScreenMetric.RangeMetric.RangeTrend,
            ),
        )

        @Parcelize
        object Ride : LargeGroup<ScreenMetric.RideMetric>(
            "tcx2_ride",
            listOf(
                ScreenMetric.RideMetric.Odometer,
                ScreenMetric.RideMetric.DistanceFromStart,
                ScreenMetric.RideMetric.CurrentMotorSupport,
                ScreenMetric.RideMetric.CurrentAssistMode,
                ScreenMetric.RideMetric.Calories,
            ),
        )

        @Parcelize
        object Speed : LargeGroup<ScreenMetric.SpeedMetric>(
            "tcx2_speed",
            listOf(
                ScreenMetric.SpeedMetric.CurrentSpeed,
                ScreenMetric.SpeedMetric.AverageSpeed,
                ScreenMetric.SpeedMetric.MaxSpeed,
            ),
        )

        companion object {
            /**
             * Ten groups, from Clock through Speed. Adding a LargeGroup object has no effect on
             * this list unless it is also added here.
             */
            internal val groups: List<LargeGroup<*>> by lazy {
                listOf(
                    Clock,
                    Cadence,
                    Altimeter,
                    Diagnose,
                    HeartRate,
                    MtbDynamics,
                    Power,
                    Range,
                    Ride,
                    Speed,
                )
            }
        }
    }

    /**
     * The private companion takes its KoinComponent behaviour from TurboSDKKoinComponent, so the
     * injection below resolves through that component rather than through any Koin instance the
     * host app may set up.
     */
    private companion object : KoinComponent by TurboSDKKoinComponent() {
        /**
         * Declared with inject(), so it is resolved on first use rather than when the companion
         * loads.
         */
        private val translationsRepository: BikeMetricsTranslationRepository by inject()
    }
}
