/*
 * Converts between the API's screen layouts and metrics and the model's ScreenMode and ScreenField
 * constants. The two top-level functions check which sealed subtype they were given and hand it to
 * a per-family extension function below. Each of these functions is a `when` expression with no
 * else branch, so a new subtype or constant will not compile until it is mapped. Layouts are
 * turned into modes and back again. Metrics only go toward fields, collected cell by cell through
 * toScreenFields.
 */
package com.dorsavia.turboconnect.model

import com.dorsavia.turboconnect.api.tune.ScreenLayout
import com.dorsavia.turboconnect.api.tune.ScreenLayout.TCDW
import com.dorsavia.turboconnect.api.tune.ScreenLayout.TCU
import com.dorsavia.turboconnect.api.tune.other.screen.ScreenMetric
import com.dorsavia.turboconnect.model.ScreenField.*
import com.dorsavia.turboconnect.model.ScreenMode.*

fun toScreenMode(layout: ScreenLayout): ScreenMode {
    // The `when` needs no else branch because it covers both TCDW and TCU. Each branch is
    // smart-cast, so it calls the matching extension further down.
    return when (layout) {
        is TCDW -> layout.toScreenMode()
        is TCU -> layout.toScreenMode()
    }
}

/**
 * After the smart cast, overload resolution picks the toScreenField extension for that metric
 * family, one branch for each of the ten families.
 */
fun toScreenField(item: ScreenMetric): ScreenField {
    return when (item) {
        is ScreenMetric.ClockMetric -> item.toScreenField()
        is ScreenMetric.DiagnoseMetric -> item.toScreenField()
        is ScreenMetric.MtbDynamicsMetric -> item.toScreenField()
        is ScreenMetric.SpeedMetric -> item.toScreenField()
        is ScreenMetric.CadenceMetric -> item.toScreenField()
        is ScreenMetric.PowerMetric -> item.toScreenField()
        is ScreenMetric.AltimeterMetric -> item.toScreenField()
        is ScreenMetric.RideMetric -> item.toScreenField()
        is ScreenMetric.HeartRateMetric -> item.toScreenField()
        is ScreenMetric.RangeMetric -> item.toScreenField()
    }
}

fun ScreenLayout.toScreenFields(): List<ScreenField> {
    // Fields come out section by section, and in cell order within each section. For example,
    // sections with 2 and 3 cells give 5 fields, starting with the first section's first cell. An
    // empty section adds nothing, and a metric repeated in two cells appears twice.
    return sections.flatMap { section ->
        section.cells.map { cell ->
            toScreenField(cell.selectedMetric)
        }
    }
}

/**
 * isFastBike goes unchanged to every layout constructor. The screen is read only for TCDW mode 3.
 */
fun ScreenMode.toScreenLayout(isFastBike: Boolean, screen: Screen): ScreenLayout {
    // Whichever layout the branch builds, the result goes through cleanCopy before it is returned.
    return when (this) {
        TCDW_SCREEN_MODE_1 -> TCDW.Mode1(isFastBike)
        // TopAndCadenceBar needs both flags to be true. For example, topStatusBarEnable=false with
        // cadenceBarEnable=true, or both false, falls through to TopBar.
        TCDW_SCREEN_MODE_3 -> if (screen.topStatusBarEnable && screen.cadenceBarEnable) {
            TCDW.Mode3.TopAndCadenceBar(isFastBike)
        } else {
            TCDW.Mode3.TopBar(isFastBike)
        }

        TCDW_SCREEN_MODE_4 -> TCDW.Mode4(isFastBike)
        TCDW_SCREEN_MODE_6 -> TCDW.Mode6(isFastBike)
        TCU_SCREEN_MODE_1 -> TCU.Mode1(isFastBike)
        TCU_SCREEN_MODE_2 -> TCU.Mode2(isFastBike)
        TCU_SCREEN_MODE_2A -> TCU.Mode2A(isFastBike)
        TCU_SCREEN_MODE_2B -> TCU.Mode2B(isFastBike)
        TCU_SCREEN_MODE_3 -> TCU.Mode3(isFastBike)
        TCU_SCREEN_MODE_3A -> TCU.Mode3A(isFastBike)
    }.cleanCopy()
}

/**
 * Across all ten family mappings, every metric gets a different field. GEAR and REAR_GEAR, for
 * example, come from different metrics. This means a field list from toScreenFields still tells
 * which metric each cell held.
 */
fun ScreenMetric.ClockMetric.toScreenField(): ScreenField {
    return when (this) {
        ScreenMetric.ClockMetric.Clock -> CLOCK
        ScreenMetric.ClockMetric.StopTime -> STOPTIME
        ScreenMetric.ClockMetric.RideTime -> RIDETIME
        ScreenMetric.ClockMetric.TotalTime -> TOTALTIME
    }
}

fun ScreenMetric.SpeedMetric.toScreenField(): ScreenField {
    return when (this) {
        ScreenMetric.SpeedMetric.AverageSpeed -> AVGSPD
        ScreenMetric.SpeedMetric.CurrentSpeed -> SPD
        ScreenMetric.SpeedMetric.MaxSpeed -> MAXSPD
        ScreenMetric.SpeedMetric.Gear -> GEAR
    }
}

fun ScreenMetric.CadenceMetric.toScreenField(): ScreenField {
    return when (this) {
        ScreenMetric.CadenceMetric.AverageCadence -> AVGCAD
        ScreenMetric.CadenceMetric.Cadence -> CAD
        ScreenMetric.CadenceMetric.MaxCadence -> MAXCAD
        ScreenMetric.CadenceMetric.TargetCadence -> TARGET_CAD
    }
}

fun ScreenMetric.PowerMetric.toScreenField(): ScreenField {
    return when (this) {
        ScreenMetric.PowerMetric.AverageTotalPower -> AVGTOTALPOWER
        ScreenMetric.PowerMetric.MechanicalMotorPower -> MOTORPOWER_MEC
        ScreenMetric.PowerMetric.MotorPower -> MOTORPOWER
        ScreenMetric.PowerMetric.PowerRatio -> POWER_RATIO
        ScreenMetric.PowerMetric.RiderPower -> RIDEPOWER
        ScreenMetric.PowerMetric.TotalPower -> TOTALPOWER
        ScreenMetric.PowerMetric.TargetRiderPower -> TARGET_RIDER_POWER
    }
}

fun ScreenMetric.AltimeterMetric.toScreenField(): ScreenField {
    return when (this) {
        ScreenMetric.AltimeterMetric.Altimeter -> ALT
        ScreenMetric.AltimeterMetric.AltimeterDescent -> ALTDESCENT
        ScreenMetric.AltimeterMetric.AltimeterGain -> ALTGAIN
    }
}

fun ScreenMetric.RideMetric.toScreenField(): ScreenField {
    return when (this) {
        ScreenMetric.RideMetric.Calories -> KCAL
        ScreenMetric.RideMetric.CurrentAssistMode -> MODE
        ScreenMetric.RideMetric.CurrentMotorSupport -> ASSISTPER
        ScreenMetric.RideMetric.DistanceFromStart -> RIDEDIST
        ScreenMetric.RideMetric.Odometer -> ODO
    }
}

fun ScreenMetric.HeartRateMetric.toScreenField(): ScreenField {
    return when (this) {
        ScreenMetric.HeartRateMetric.AverageHeartRate -> AVGHPR
        ScreenMetric.HeartRateMetric.HeartRate -> HPR
        ScreenMetric.HeartRateMetric.TargetHeartRate -> TARGET_HPR
    }
}

fun ScreenMetric.DiagnoseMetric.toScreenField(): ScreenField {
    return when (this) {
        ScreenMetric.DiagnoseMetric.BatteryCapacity -> CONSUME
        ScreenMetric.DiagnoseMetric.BatteryLevel -> BATSOC
        ScreenMetric.DiagnoseMetric.RearGear -> REAR_GEAR
        ScreenMetric.DiagnoseMetric.ShifterBatteryLevel -> SHIFTER_BAT
        ScreenMetric.DiagnoseMetric.SlopeGrade -> GRADEPER
    }
}

fun ScreenMetric.RangeMetric.toScreenField(): ScreenField {
    return when (this) {
        ScreenMetric.RangeMetric.LongRange -> RANGE_LONG
        ScreenMetric.RangeMetric.RangeTrend -> RANGE_TREND
        ScreenMetric.RangeMetric.ShortRange -> RANGE_SHORT
    }
}

fun ScreenMetric.MtbDynamicsMetric.toScreenField(): ScreenField {
    return when (this) {
        ScreenMetric.MtbDynamicsMetric.Flow -> FLOW
        ScreenMetric.MtbDynamicsMetric.FlowRating -> FLOW_RATING
        ScreenMetric.MtbDynamicsMetric.JumpCount -> JUMPS
        ScreenMetric.MtbDynamicsMetric.JumpDistance -> JUMP_DISTANCE
        ScreenMetric.MtbDynamicsMetric.JumpDuration -> JUMP_DURATION
        ScreenMetric.MtbDynamicsMetric.Vdv -> VDV
    }
}

/**
 * TopBar and TopAndCadenceBar both give TCDW_SCREEN_MODE_3. Going back through toScreenLayout, the
 * mode alone cannot pick the variant, so the Screen flags decide it.
 */
fun TCDW.toScreenMode(): ScreenMode {
    return when (this) {
        is TCDW.Mode1 -> TCDW_SCREEN_MODE_1
        is TCDW.Mode3.TopBar, is TCDW.Mode3.TopAndCadenceBar -> TCDW_SCREEN_MODE_3
        is TCDW.Mode4 -> TCDW_SCREEN_MODE_4
        is TCDW.Mode6 -> TCDW_SCREEN_MODE_6
    }
}

/**
 * Each TCU subtype has its own mode. So toScreenLayout builds the same subtype again from the
 * mode, before cleanCopy is applied.
 */
fun TCU.toScreenMode(): ScreenMode {
    return when (this) {
        is TCU.Mode1 -> TCU_SCREEN_MODE_1
        is TCU.Mode2 -> TCU_SCREEN_MODE_2
        is TCU.Mode2A -> TCU_SCREEN_MODE_2A
        is TCU.Mode2B -> TCU_SCREEN_MODE_2B
        is TCU.Mode3 -> TCU_SCREEN_MODE_3
        is TCU.Mode3A -> TCU_SCREEN_MODE_3A
    }
}
