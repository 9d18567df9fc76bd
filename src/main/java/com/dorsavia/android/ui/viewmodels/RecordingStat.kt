/*
 * Maps each ride statistic to a label resource, a value formatter and a unit selector, which
 * together produce a DisplayStat. format runs the constant's formatter on a loosely typed value. A
 * null result becomes "--" and skips the unit selector. Otherwise the selector picks a unit
 * resource, either fixed or read from the UnitSystem. Formatters cast with `as?`, so a value of
 * the wrong type is not cast and never throws here.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.R
import com.dorsavia.android.utils.UnitSystem
import formatting.formatDecimal
import formatting.formatDuration
import formatting.formatSpeed
import formatting.formatWhole
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * stringId is the label resource, formattedValue turns a raw value into text or null, and
 * unitStrId returns a unit resource or null for no unit.
 */
enum class RecordingStat(
    val stringId: Int,
    private val formattedValue: (Any?) -> String?,
    private val unitStrId: (UnitSystem) -> Int?
) {
    AssistMode(
        R.string.assistMode,
        StringValue,
        AssistModeUnit
    ),
    AvgCadence(
        R.string.avgCadence,
        CadenceFormatter,
        CadenceUnit
    ),
    AvgRiderPower(
        R.string.avgRiderPower,
        AvgPowerFormatter,
        WattUnit
    ),
    /**
     * DistanceUnitLabel reads the UnitSystem's speed unit, so this shows the same unit as Speed
     * and MaxSpeed.
     */
    AvgSpeed(
        R.string.avgSpeed,
        AvgSpeedFormatter,
        DistanceUnitLabel
    ),
    BikeBattery(
        R.string.bikeBattery,
        BikeBatteryFormatter,
        PercentSignUnit
    ),
    Cadence(
        R.string.cadence,
        IntegerFormatter,
        RpmUnit
    ),
    CaloriesBurned(
        R.string.caloriesBurned,
        CaloriesFormatter,
        CalUnit
    ),
    /**
     * EmptyUnit returns null, so the time of day is shown without a unit label.
     */
    Clock(
        R.string.clock,
        TimeFormatter,
        EmptyUnit
    ),
    /**
     * The unit comes from ElevationUnitLabel, which reads the UnitSystem's distance unit.
     */
    Distance(
        R.string.distance,
        DecimalTwoFormatter,
        ElevationUnitLabel
    ),
    Elevation(
        R.string.elevation,
        ElevationFormatter,
        AltitudeUnitLabel
    ),
    ElevationGain(
        R.string.elevationGain,
        ElevationGainFormatter,
        GainUnitLabel
    ),
    ElevationLoss(
        R.string.elevationLoss,
        ElevationLossFormatter,
        LossUnitLabel
    ),
    MaxSpeed(
        R.string.maxSpeed,
        MaxSpeedFormatter,
        MaxSpeedUnitLabel
    ),
    MotorPower(
        R.string.motorPower,
        MotorPowerFormatter,
        MotorPowerUnit
    ),
    MovingTime(
        R.string.movingTime,
        MovingTimeFormatter,
        MovingTimeNoUnit
    ),
    RiderPower(
        R.string.riderPower,
        RiderPowerFormatter,
        RiderPowerUnit
    ),
    Speed(
        R.string.speed,
        SpeedValueFormatter,
        SpeedUnitLabel
    ),
    /**
     * NoUnitCadence returns null, so the duration is shown without a unit, like MovingTime.
     */
    TotalTime(
        R.string.totalTime,
        TotalTimeFormatter,
        NoUnitCadence
    );

    // A value that cannot be formatted is shown as "--" without a unit.
    fun format(
        value: Any?,
        unitSystem: UnitSystem
    ): DisplayStat {
        val formatted = formattedValue(value)
        val displayValue = formatted ?: "--"
        // A selector may still return null for a formatted value, as Clock, AssistMode, MovingTime
        // and TotalTime do, so DisplayStat.unit is nullable in both cases.
        val unit = if (formatted != null) unitStrId(unitSystem) else null
        return DisplayStat(
            value = displayValue,
            unit = unit,
            label = stringId
        )
    }
}

/**
 * Unit selectors either ignore the UnitSystem and return a fixed resource, or read one of its unit
 * fields; null means no unit label.
 */
private val PercentSignUnit: (UnitSystem) -> Int? = {
    R.string.percentSign
}
private val SpeedUnitLabel: (UnitSystem) -> Int? = {
    it.speedUnit.stringResourceId
}
private val MaxSpeedUnitLabel: (UnitSystem) -> Int? = {
    it.speedUnit.stringResourceId
}
private val WattUnit: (UnitSystem) -> Int? = {
    R.string.w
}
private val CalUnit: (UnitSystem) -> Int? = {
    R.string.cal
}
private val ElevationUnitLabel: (UnitSystem) -> Int? = {
    it.distanceUnit.stringResourceId
}
private val DistanceUnitLabel: (UnitSystem) -> Int? = {
    it.speedUnit.stringResourceId
}
private val GainUnitLabel: (UnitSystem) -> Int? = { unitSystem: UnitSystem ->
    unitSystem.elevationUnit.stringResourceId
}
private val LossUnitLabel: (UnitSystem) -> Int? = { unitSystem: UnitSystem ->
    unitSystem.elevationUnit.stringResourceId
}
private val AltitudeUnitLabel: (UnitSystem) -> Int? = { unitSystem: UnitSystem ->
    unitSystem.elevationUnit.stringResourceId
}
private val CadenceUnit: (UnitSystem) -> Int? = {
    R.string.rpm
}
private val RiderPowerUnit: (UnitSystem) -> Int? = {
    R.string.w
}
private val RpmUnit: (UnitSystem) -> Int? = {
    R.string.rpm
}
private val EmptyUnit: (UnitSystem) -> Int? = {
    null
}
private val MotorPowerUnit: (UnitSystem) -> Int? = {
    R.string.w
}
private val NoUnitCadence: (UnitSystem) -> Int? = {
    null
}

private val MovingTimeNoUnit: (UnitSystem) -> Int? = {
    null
}
private val AssistModeUnit: (UnitSystem) -> Int? = {
    null
}
/**
 * Only a String passes through; null or any other type yields null, which format shows as "--".
 */
private val StringValue: (Any?) -> String? = { value: Any? ->
    value as? String

}
/**
 * formatWhole is called on a nullable Number, so a non-Number value reaches it as null, and its
 * handling of null decides whether "--" appears.
 */
private val BikeBatteryFormatter: (Any?) -> String? = { value: Any? ->
    (value as? Number).formatWhole()
}
private val AvgSpeedFormatter: (Any?) -> String? = { value: Any? ->
    (value as? Number).formatSpeed()
}
private val SpeedValueFormatter: (Any?) -> String? = { value: Any? ->
    (value as? Number).formatSpeed()
}
private val MaxSpeedFormatter: (Any?) -> String? = { value: Any? ->
    (value as? Number).formatSpeed()
}
private val CadenceFormatter: (Any?) -> String? = { value: Any? ->
    (value as? Number).formatWhole()
}
private val IntegerFormatter: (Any?) -> String? = { value: Any? ->
    (value as? Number).formatWhole()
}
private val AvgPowerFormatter: (Any?) -> String? = { value: Any? ->
    (value as? Number).formatWhole()
}
private val RiderPowerFormatter: (Any?) -> String? = { value: Any? ->
    (value as? Number).formatWhole()
}
private val MotorPowerFormatter: (Any?) -> String? = { value: Any? ->
    (value as? Number).formatWhole()
}
private val CaloriesFormatter: (Any?) -> String? = { value: Any? ->
    (value as? Number).formatWhole()
}
/**
 * Treats the value as epoch milliseconds after toLong, which drops fractions. "hh" is a 12-hour
 * field with no AM/PM marker, so 13:05 local time shows as "01:05".
 */
private val TimeFormatter: (Any?) -> String? = { value: Any? ->
    val longValue = (value as? Number)?.toLong()
    val timezone = java.util.TimeZone.getDefault()
    longValue?.let {
        SimpleDateFormat("hh:mm", Locale.getDefault()).apply {
            // The default zone is read on each call, so a change to the device zone applies from
            // the next format onward.
            timeZone = timezone
        }.format(
            Date(it)
        )
    }
}
/**
 * A non-Number stops at the safe call and yields null, so formatDecimal(2) runs only on real
 * numbers.
 */
private val DecimalTwoFormatter: (Any?) -> String? = { value: Any? ->
    (value as? Number)?.let { it.formatDecimal(2) }
}
private val ElevationFormatter: (Any?) -> String? = { value: Any? ->
    (value as? Number).formatWhole()
}
private val ElevationGainFormatter: (Any?) -> String? = { value: Any? ->
    (value as? Number).formatWhole()
}
private val ElevationLossFormatter: (Any?) -> String? = { value: Any? ->
    (value as? Number).formatWhole()
}
/**
 * Null or non-Number input yields null and shows "--"; otherwise formatDuration renders the
 * number.
 */
private val MovingTimeFormatter: (Any?) -> String? = { value: Any? ->
    (value as? Number)?.let { it.formatDuration() }
}
private val TotalTimeFormatter: (Any?) -> String? = { value: Any? ->
    (value as? Number)?.let { it.formatDuration() }
}
