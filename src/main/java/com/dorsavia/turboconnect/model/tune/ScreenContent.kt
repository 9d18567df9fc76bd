/*
 * Converts screen settings between the Screen model and the BikeScreen form, in both directions.
 * Going out, toBikeScreen builds its layout through toScreenLayout, which gets a layout for the
 * screen's mode and then fills each cell's selected metric from the screen's fields via
 * toScreenMetric. Coming back, toScreen works out the bar flags from the layout's class and leaves
 * the mode and fields to the imported helpers.
 */
package com.dorsavia.turboconnect.model.tune

import com.dorsavia.turboconnect.api.tune.BikeScreen
import com.dorsavia.turboconnect.api.tune.ScreenCell
import com.dorsavia.turboconnect.api.tune.ScreenLayout
import com.dorsavia.turboconnect.api.tune.ScreenSection
import com.dorsavia.turboconnect.api.tune.other.screen.ScreenMetric
import com.dorsavia.turboconnect.model.Screen
import com.dorsavia.turboconnect.model.ScreenField
import com.dorsavia.turboconnect.model.toScreenFields
import com.dorsavia.turboconnect.model.toScreenMode
import com.dorsavia.turboconnect.model.toScreenLayout as toParameterScreenLayout

/**
 * The isFastBike flag is used only in choosing the layout that toScreenLayout builds; id, name and
 * stopPage are copied as they are.
 */
fun Screen.toBikeScreen(isFastBike: Boolean) = BikeScreen(
    id,
    name,
    stopPage,
    toScreenLayout(isFastBike)
)

fun BikeScreen.toScreen(): Screen {
    // The check compares exact layout classes, so Mode1 gets both bars, Mode3.TopBar gets only the
    // top bar, and any other layout, including a subclass of these, gets neither.
    val hasTopBar = layout::class in listOf(
        ScreenLayout.TCDW.Mode3.TopBar::class,
        ScreenLayout.TCDW.Mode3.TopAndCadenceBar::class,
        ScreenLayout.TCDW.Mode1::class
    )
    val hasCadenceBar = layout::class in listOf(
        ScreenLayout.TCDW.Mode3.TopAndCadenceBar::class,
        ScreenLayout.TCDW.Mode1::class
    )

    val screenMode = toScreenMode(layout)
    val screenFields = layout.toScreenFields()

    // Two of the flags are fixed literals here, whatever the layout holds.
    return Screen(
        id,
        name,
        true,
        isPausedScreen,
        hasTopBar,
        hasCadenceBar,
        false,
        screenMode,
        screenFields
    )
}

fun Screen.toScreenLayout(isFastBike: Boolean): ScreenLayout {
    // The mode decides the layout's shape, and the screen itself is passed along to that
    // conversion as well.
    val layout = mode.toParameterScreenLayout(isFastBike, this)

    // Cells of all sections in order, paired with the screen's fields by position
    val screenMetrics = layout.sections.flatMap { it.cells }.zip(fields)

    // zip stops at the shorter list, so with four cells and three fields the fourth cell keeps the
    // metric it already had, and any fields beyond the last cell are dropped.
    screenMetrics.forEach { (cell, metric) ->
        cell.selectedMetric = metric.toScreenMetric()
    }

    // The returned layout is the same instance whose cells were just updated.
    return layout
}

/**
 * With no else branch, every ScreenField value must have its own case, so adding a value means
 * adding a case here.
 */
fun ScreenField.toScreenMetric(): ScreenMetric = when (this) {
    ScreenField.CLOCK -> ScreenMetric.ClockMetric.Clock
    ScreenField.SPD -> ScreenMetric.SpeedMetric.CurrentSpeed
    ScreenField.AVGSPD -> ScreenMetric.SpeedMetric.AverageSpeed
    ScreenField.MAXSPD -> ScreenMetric.SpeedMetric.MaxSpeed
    ScreenField.RIDETIME -> ScreenMetric.ClockMetric.RideTime
    ScreenField.RIDEDIST -> ScreenMetric.RideMetric.DistanceFromStart
    ScreenField.ODO -> ScreenMetric.RideMetric.Odometer
    // AVGCONSUME and AVGTOTALPOWER both give AverageTotalPower, so that metric alone cannot show
    // which of the two fields it came from.
    ScreenField.AVGCONSUME -> ScreenMetric.PowerMetric.AverageTotalPower
    ScreenField.MODE -> ScreenMetric.RideMetric.CurrentAssistMode
    ScreenField.BATSOC -> ScreenMetric.DiagnoseMetric.BatteryLevel
    ScreenField.CAD -> ScreenMetric.CadenceMetric.Cadence
    ScreenField.ALT -> ScreenMetric.AltimeterMetric.Altimeter
    ScreenField.ALTGAIN -> ScreenMetric.AltimeterMetric.AltimeterGain
    ScreenField.ALTDESCENT -> ScreenMetric.AltimeterMetric.AltimeterDescent
    ScreenField.KCAL -> ScreenMetric.RideMetric.Calories
    ScreenField.HPR -> ScreenMetric.HeartRateMetric.HeartRate
    ScreenField.RIDEPOWER -> ScreenMetric.PowerMetric.RiderPower
    ScreenField.ASSISTPER -> ScreenMetric.RideMetric.CurrentMotorSupport
    ScreenField.RANGE_LONG -> ScreenMetric.RangeMetric.LongRange
    ScreenField.RANGE_SHORT -> ScreenMetric.RangeMetric.ShortRange
    ScreenField.RANGE_TREND -> ScreenMetric.RangeMetric.RangeTrend
    ScreenField.AVGCAD -> ScreenMetric.CadenceMetric.AverageCadence
    ScreenField.MAXCAD -> ScreenMetric.CadenceMetric.MaxCadence
    ScreenField.TOTALTIME -> ScreenMetric.ClockMetric.TotalTime
    ScreenField.STOPTIME -> ScreenMetric.ClockMetric.StopTime
    ScreenField.AVGHPR -> ScreenMetric.HeartRateMetric.AverageHeartRate
    ScreenField.MOTORPOWER -> ScreenMetric.PowerMetric.MotorPower
    ScreenField.MOTORPOWER_MEC -> ScreenMetric.PowerMetric.MechanicalMotorPower
    ScreenField.TOTALPOWER -> ScreenMetric.PowerMetric.TotalPower
    ScreenField.POWER_RATIO -> ScreenMetric.PowerMetric.PowerRatio
    ScreenField.AVGTOTALPOWER -> ScreenMetric.PowerMetric.AverageTotalPower
    ScreenField.CONSUME -> ScreenMetric.DiagnoseMetric.BatteryCapacity
    ScreenField.GRADEPER -> ScreenMetric.DiagnoseMetric.SlopeGrade
    ScreenField.TARGET_RIDER_POWER -> ScreenMetric.PowerMetric.TargetRiderPower
    ScreenField.TARGET_HPR -> ScreenMetric.HeartRateMetric.TargetHeartRate
    ScreenField.TARGET_CAD -> ScreenMetric.CadenceMetric.TargetCadence
    ScreenField.GEAR -> ScreenMetric.SpeedMetric.Gear
    ScreenField.JUMPS -> ScreenMetric.MtbDynamicsMetric.JumpCount
    ScreenField.JUMP_DISTANCE -> ScreenMetric.MtbDynamicsMetric.JumpDistance
    ScreenField.JUMP_DURATION -> ScreenMetric.MtbDynamicsMetric.JumpDuration
    ScreenField.VDV -> ScreenMetric.MtbDynamicsMetric.Vdv
    ScreenField.FLOW -> ScreenMetric.MtbDynamicsMetric.Flow
    ScreenField.FLOW_RATING -> ScreenMetric.MtbDynamicsMetric.FlowRating
    ScreenField.REAR_GEAR -> ScreenMetric.DiagnoseMetric.RearGear
    // DI2_BAT and SHIFTER_BAT likewise both give ShifterBatteryLevel.
    ScreenField.DI2_BAT -> ScreenMetric.DiagnoseMetric.ShifterBatteryLevel
    ScreenField.SHIFTER_BAT -> ScreenMetric.DiagnoseMetric.ShifterBatteryLevel
}
