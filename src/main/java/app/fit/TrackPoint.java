/*
 * Builds one FIT record message from a MetricSet sample. The MetricSet constructor looks up each
 * metric in turn. When a metric is present, the constructor converts it to the unit the record
 * uses, range-checks or clamps it, and writes it either to a standard RecordMesg field with
 * setFieldValue or to one of the developer fields declared here. An absent metric leaves its field
 * unset, so a sample may yield a sparse record. Developer fields come from two shared registries,
 * one for position, elevation and speed detail and one for e-bike motor and battery data, and are
 * added to them as the class is initialised. The other two constructors make an empty record or
 * copy an existing message.
 */
package app.fit;

import units.length.AccuracyData;
import app.data.MetricSet;
import app.measurement2.DoubleMeasurement;
import app.measurement2.Measurement;
import app.measurement2.ObjectMeasurement;
import app.measurement2.OrdinalMeasurement;
import app.metrics.Metric;
import app.power.PowerMode;
import cadence.CadenceData;
import com.garmin.fit.Mesg;
import com.garmin.fit.RecordMesg;
import com.garmin.fit.Fit;
import app.location.CoordinateValue;
import capacity.CapacityValue;
import samples.TimedSample;
import heartrate.HeartRateValue;
import power.PowerValue;
import units.pressure.PressureReading;
import units.speed.SpeedData;
import temperature.Temperature;
import units.percent.ClampedPercentShort;
import units.percent.NonNegativePercentShort;

public final class TrackPoint extends RecordMesg {

    /**
     * Fields added to recordMesgType take numbers 0 to 11 and those added to ebikeMesgType take 0
     * to 7; each registry is a shared object from DeveloperFieldRegistry2, not a copy.
     */
    public static final DeveloperFieldRegistry recordMesgType = DeveloperFieldRegistry2.groupZero;
    public static final DeveloperFieldRegistry ebikeMesgType = DeveloperFieldRegistry2.controlGroup;

    public static final DeveloperField<TrackPoint, Float> smoothedElevation =
            recordMesgType.addField((short) 0, (short) 136, "smoothed elevation", "m");
    public static final DeveloperField<TrackPoint, Short> altitudeAccuracy =
            recordMesgType.addField((short) 1, (short) 2, "altitude accuracy", "m");
    public static final DeveloperField<TrackPoint, Float> gpsElevation =
            recordMesgType.addField((short) 2, (short) 136, "gps elevation", "m");

    // Registered in the definition, but never written from here
    static {
        // Sits between fields 2 and 5 because static initialisers run in textual order, so this
        // registry receives numbers 0 to 11 in ascending sequence; no handle is kept for either
        // field.
        recordMesgType.addField((short) 3, (short) 136, "pressure", "hPa");
        recordMesgType.addField((short) 4, (short) 13, "valid elevation", null);
    }

    /**
     * Hold the raw position in semicircles when the GPS status ordinal is 0 to 2, or when it is 3
     * and the raw position differs from the one written to the standard fields.
     */
    public static final DeveloperField<TrackPoint, Integer> positionLatIgnored =
            recordMesgType.addField((short) 5, (short) 133, "position_lat_ignored", "semicircles");
    public static final DeveloperField<TrackPoint, Integer> positionLonIgnored =
            recordMesgType.addField((short) 6, (short) 133, "position_lon_ignored", "semicircles");
    public static final DeveloperField<TrackPoint, Float> rawSpeed =
            recordMesgType.addField((short) 7, (short) 136, "raw speed", "m/s");
    public static final DeveloperField<TrackPoint, Float> gpsSpeed =
            recordMesgType.addField((short) 8, (short) 136, "gps speed", "m/s");
    public static final DeveloperField<TrackPoint, Short> speedAccuracy =
            recordMesgType.addField((short) 9, (short) 2, "speed accuracy", "m/s");
    public static final DeveloperField<TrackPoint, Short> bearing =
            recordMesgType.addField((short) 10, (short) 131, "bearing", "degrees");
    public static final DeveloperField<TrackPoint, Float> rawGrade =
            recordMesgType.addField((short) 11, (short) 136, "raw grade", "%");

    public static final DeveloperField<TrackPoint, Short> motorTemperature =
            ebikeMesgType.addField((short) 0, (short) 131, "motor_temperature", "degrees celsius");
    public static final DeveloperField<TrackPoint, Short> motorProfileScale =
            ebikeMesgType.addField((short) 1, (short) 2, "motor_profile_scale", "%");
    public static final DeveloperField<TrackPoint, Short> motorCurrentScale =
            ebikeMesgType.addField((short) 2, (short) 2, "motor_current_scale", "%");
    public static final DeveloperField<TrackPoint, Short> ebikeBattery2Level =
            ebikeMesgType.addField((short) 3, (short) 2, "ebike_battery2_level", "%");
    public static final DeveloperField<TrackPoint, Short> ebikeBattery1Temperature =
            ebikeMesgType.addField((short) 4, (short) 131, "ebike_battery1_temperature", "degrees celsius");
    public static final DeveloperField<TrackPoint, Short> ebikeBattery2Temperature =
            ebikeMesgType.addField((short) 5, (short) 131, "ebike_battery2_temperature", "degrees celsius");
    public static final DeveloperField<TrackPoint, Integer> ebikeBattery1RemainingCapacity =
            ebikeMesgType.addField((short) 6, (short) 132, "ebike_battery1_remaining_capacity", "Wh");
    public static final DeveloperField<TrackPoint, Integer> ebikeBattery2RemainingCapacity =
            ebikeMesgType.addField((short) 7, (short) 132, "ebike_battery2_remaining_capacity", "Wh");

    public TrackPoint() {
    }

    /**
     * Accepts any Mesg, not only a TrackPoint, and passes it to the RecordMesg copy constructor.
     */
    public TrackPoint(Mesg parentData) {
        super(parentData);
    }

    /**
     * Expects a non-null MetricSet; a null lookup below skips that field. Some values are cast
     * directly, for example currentLat.value to CoordinateValue, so a value of another class
     * throws ClassCastException and no record is built.
     */
    public TrackPoint(MetricSet metrics) {
        // Field 253 receives the sample start time, converted through
        // FitMessageFactory.toDateTime. The arguments are field number, array index 0, value, and
        // subfield index 65535, which selects the main field rather than a subfield, as in every
        // setFieldValue call here.
        setFieldValue(253, 0, FitMessageFactory.toDateTime(metrics.startTimeMillis).getTimestamp(), 65535);

        Metric currentLat = metrics.get(Metric.MetricType.LATITUDE);
        Metric currentLng = metrics.get(Metric.MetricType.LONGITUDE);
        // Position is written only when both latitude and longitude are present; value holds the
        // calculated position and original the raw one, each rounded to whole semicircles.
        if (currentLat != null && currentLng != null) {
            int calculatedLat = (int) Math.round(((CoordinateValue) currentLat.value).getSemicircles());
            int rawLat = (int) Math.round(((CoordinateValue) currentLat.original).getSemicircles());
            int calculatedLng = (int) Math.round(((CoordinateValue) currentLng.value).getSemicircles());
            int rawLng = (int) Math.round(((CoordinateValue) currentLng.original).getSemicircles());

            Measurement gpsStatus = (OrdinalMeasurement) metrics.getValueAs(Metric.MetricType.GPS_STATUS, OrdinalMeasurement.class);
            // A missing GPS status falls back to GpsStatus.OFF, and the switch branches on the
            // enum's ordinal, so reordering GpsStatus constants changes which branch runs; any
            // ordinal above 3 writes no position at all.
            int ordinal = (gpsStatus != null ? (TimedSample.GpsStatus) gpsStatus.value : TimedSample.GpsStatus.OFF).ordinal();

            // Status ordinals 0-2 keep only the raw position; ordinal 3 writes the position
            // and keeps the raw one as well when it differs
            switch (ordinal) {
                case 0, 1, 2 -> {
                    positionLatIgnored.setValue(rawLat, this);
                    positionLonIgnored.setValue(rawLng, this);
                }
                case 3 -> {
                    setFieldValue(0, 0, calculatedLat, 65535);
                    setFieldValue(1, 0, calculatedLng, 65535);
                    // If either coordinate differs, both raw coordinates are kept: a calculated
                    // latitude of 1000 against a raw 1003, with equal longitudes, still writes the
                    // raw longitude too.
                    if (rawLat != calculatedLat || rawLng != calculatedLng) {
                        positionLatIgnored.setValue(rawLat, this);
                        positionLonIgnored.setValue(rawLng, this);
                    }
                }
            }
        }

        AccuracyData location = metrics.getOfType(Metric.MetricType.LOCATION_ACCURACY, AccuracyData.class);
        if (location != null) {
            // Negative accuracy is written as 255; otherwise the value is truncated to whole units
            // and capped at 254, so 3.7 gives 3, 300 gives 254 and -0.5 gives 255.
            setFieldValue(31, 0, location.getFloatValue() < 0 ? 255 : (short) Math.min(254, (int) location.getFloatValue()), 65535);
        }

        // Unsmoothed altitude goes to standard field 2, while ALTITUDE_CURRENT below goes to the
        // smoothedElevation developer field.
        AccuracyData altitude = metrics.getValueAs(Metric.MetricType.UNSMOOTHED_ALTITUDE, AccuracyData.class);
        if (altitude != null) {
            setFieldValue(2, 0, altitude.getFloatValue(), 65535);
        }

        AccuracyData altitudeCurrent = metrics.getValueAs(Metric.MetricType.ALTITUDE_CURRENT, AccuracyData.class);
        if (altitudeCurrent != null) {
            smoothedElevation.setValue(altitudeCurrent.getFloatValue(), this);
        }

        AccuracyData gpsAltitude = metrics.getOfType(Metric.MetricType.GPS_ALTITUDE, AccuracyData.class);
        if (gpsAltitude != null) {
            gpsElevation.setValue(gpsAltitude.getFloatValue(), this);
        }

        PressureReading pressure = metrics.getOfType(Metric.MetricType.PRESSURE_CURRENT, PressureReading.class);
        if (pressure != null) {
            setFieldValue(91, 0, pressure.floatValue(), 65535);
        }

        AccuracyData altitudeAcc = metrics.getOfType(Metric.MetricType.ALTITUDE_ACCURACY, AccuracyData.class);
        if (altitudeAcc != null) {
            // Same 255/254 encoding as location accuracy, stored in the altitudeAccuracy developer
            // field.
            short altAcc = altitudeAcc.getFloatValue() < 0 ? 255 : (short) Math.min(254, (int) altitudeAcc.getFloatValue());
            altitudeAccuracy.setValue(altAcc, this);
        }

        var rawGradient = (DoubleMeasurement) metrics.getValueAs(Metric.MetricType.GRADIENT_RAW, DoubleMeasurement.class);
        if (rawGradient != null) {
            // The measurement's value must be a Double; the float is then clamped to the range -90
            // to 90, so 120.5 becomes 90 and -95 becomes -90.
            float gradient = ((Double) rawGradient.value).floatValue();
            if (gradient < -90) gradient = -90;
            if (gradient > 90) gradient = 90;
            rawGrade.setValue(gradient, this);
        }

        AccuracyData distance = metrics.getValueAs(Metric.MetricType.DISTANCE, AccuracyData.class);
        if (distance != null) {
            setFieldValue(5, 0, distance.getFloatValue(), 65535);
        }

        SpeedData distanceSpeed = metrics.getValueAs(Metric.MetricType.SPEED_CURRENT, SpeedData.class);
        if (distanceSpeed != null) {
            setFieldValue(6, 0, distanceSpeed.metresPerSecond(), 65535);
        }

        // Raw speed is only kept when it differs from the recorded speed
        SpeedData speed = metrics.getOfType(Metric.MetricType.SPEED_CURRENT, SpeedData.class);
        // Both lookups read SPEED_CURRENT, one through getValueAs and one through getOfType.
        // rawSpeed is also written when field 6 got nothing, and for example 5.0 against 5.2 m/s
        // writes 5.2.
        if (speed != null && (distanceSpeed == null || distanceSpeed.metresPerSecond() != speed.metresPerSecond())) {
            rawSpeed.setValue(speed.metresPerSecond(), this);
        }

        SpeedData gpsSpeed = metrics.getValueAs(Metric.MetricType.GPS_SPEED, SpeedData.class);
        if (gpsSpeed != null) {
            TrackPoint.gpsSpeed.setValue(gpsSpeed.metresPerSecond(), this);
        }

        SpeedData speedAcc = metrics.getValueAs(Metric.MetricType.SPEED_ACCURACY, SpeedData.class);
        if (speedAcc != null) {
            // Same encoding as the other accuracies: negative gives 255, otherwise truncated to
            // whole m/s and capped at 254, so 0.8 gives 0.
            short accuracy = speedAcc.metresPerSecond() < 0 ? 255 : (short) Math.min(254, (int) speedAcc.metresPerSecond());
            speedAccuracy.setValue(accuracy, this);
        }

        CoordinateValue bearingNorth = metrics.getValueAs(Metric.MetricType.BEARING, CoordinateValue.class);
        if (bearingNorth != null) {
            // Math.round gives the nearest whole degree and only 1 to 360 is written, so a bearing
            // of 359.6 is stored as 360 while 0.4 rounds to 0 and is dropped.
            short bearingValue = (short) Math.round(bearingNorth.getDegrees());
            if (bearingValue > 0 && bearingValue <= 360) {
                bearing.setValue(bearingValue, this);
            }
        }

        PowerValue power = metrics.getValueAs(Metric.MetricType.POWER, PowerValue.class);
        if (power != null) {
            // Power is rounded to the nearest whole watt before going to field 7; motor power
            // below does the same into field 82.
            setFieldValue(7, 0, Math.round(power.getWatts()), 65535);
        }

        ClampedPercentShort pedalBalance = metrics.getValueAs(Metric.MetricType.PEDAL_POWER_BALANCE, ClampedPercentShort.class);
        if (pedalBalance != null) {
            setFieldValue(30, 0, pedalBalance.getShortValue(), 65535);
        }

        // The three smoothness values are converted from short to float before writing, while the
        // balance above is written as a short.
        ClampedPercentShort smoothnessCombined = metrics.getValueAs(Metric.MetricType.PEDAL_SMOOTHNESS_COMBINED, ClampedPercentShort.class);
        if (smoothnessCombined != null) {
            setFieldValue(47, 0, (float) smoothnessCombined.getShortValue(), 65535);
        }

        ClampedPercentShort smoothnessLeft = metrics.getValueAs(Metric.MetricType.PEDAL_SMOOTHNESS_LEFT, ClampedPercentShort.class);
        if (smoothnessLeft != null) {
            setFieldValue(45, 0, (float) smoothnessLeft.getShortValue(), 65535);
        }

        ClampedPercentShort smoothnessRight = metrics.getValueAs(Metric.MetricType.PEDAL_SMOOTHNESS_RIGHT, ClampedPercentShort.class);
        if (smoothnessRight != null) {
            setFieldValue(46, 0, (float) smoothnessRight.getShortValue(), 65535);
        }

        CadenceData cadence = metrics.getValueAs(Metric.MetricType.CADENCE, CadenceData.class);
        if (cadence != null) {
            setFieldValue(4, 0, cadence.getRpm(), 65535);
        }

        HeartRateValue heartRate = metrics.getValueAs(Metric.MetricType.HEARTRATE, HeartRateValue.class);
        if (heartRate != null) {
            setFieldValue(3, 0, heartRate.getBpm(), 65535);
        }

        PowerValue motorPower = metrics.getValueAs(Metric.MetricType.MOTOR_POWER, PowerValue.class);
        if (motorPower != null) {
            setFieldValue(82, 0, Math.round(motorPower.getWatts()), 65535);
        }

        Temperature temperature = metrics.getValueAs(Metric.MetricType.MOTOR_TEMPERATURE, Temperature.class);
        if (temperature != null) {
            // Written only when the Celsius value fits a short; the cast then drops any fraction
            // toward zero, so 45.9 becomes 45, unlike EbikeSummary.clampToShort, which rounds.
            if (temperature.getCelsius() >= Short.MIN_VALUE && temperature.getCelsius() <= Short.MAX_VALUE) {
                motorTemperature.setValue((short) temperature.getCelsius(), this);
            }
        }

        ObjectMeasurement motorAssist = (ObjectMeasurement) metrics.getValueAs(Metric.MetricType.MOTOR_ASSIST_MODE, ObjectMeasurement.class);
        if (motorAssist != null) {
            // The assist mode must be a PowerMode; its raw value, not its ordinal, goes to field
            // 119.
            setFieldValue(119, 0, ((PowerMode) motorAssist.value).getRawValue(), 65535);
        }

        NonNegativePercentShort profileScale = metrics.getValueAs(Metric.MetricType.MOTOR_PROFILE_SCALE, NonNegativePercentShort.class);
        if (profileScale != null) {
            short scale = profileScale.getShortValue();
            // Scales outside 0 to 100 are dropped rather than clamped, so 105 writes nothing.
            if (scale >= 0 && scale <= 100) {
                motorProfileScale.setValue(scale, this);
            }
        }

        NonNegativePercentShort currentScale = metrics.getValueAs(Metric.MetricType.MOTOR_CURRENT_SCALE, NonNegativePercentShort.class);
        if (currentScale != null) {
            short current = currentScale.getShortValue();
            if (current >= 0 && current <= 100) {
                motorCurrentScale.setValue(current, this);
            }
        }

        NonNegativePercentShort battery1Level = metrics.getValueAs(Metric.MetricType.EBIKE_BATTERY1_SOC, NonNegativePercentShort.class);
        if (battery1Level != null) {
            short level = battery1Level.getShortValue();
            // Battery 1 level uses standard field 118 with the same 0 to 100 rule; battery 2 below
            // goes to the ebikeBattery2Level developer field.
            if (level >= 0 && level <= 100) {
                setFieldValue(118, 0, level, 65535);
            }
        }

        NonNegativePercentShort battery2Level = metrics.getValueAs(Metric.MetricType.EBIKE_BATTERY2_SOC, NonNegativePercentShort.class);
        if (battery2Level != null) {
            short level = battery2Level.getShortValue();
            if (level >= 0 && level <= 100) {
                ebikeBattery2Level.setValue(level, this);
            }
        }

        Temperature battery1Temperature = metrics.getValueAs(Metric.MetricType.EBIKE_BATTERY1_TEMPERATURE, Temperature.class);
        if (battery1Temperature != null) {
            // Same short-range check and truncating cast as the motor temperature.
            if (battery1Temperature.getCelsius() >= Short.MIN_VALUE && battery1Temperature.getCelsius() <= Short.MAX_VALUE) {
                ebikeBattery1Temperature.setValue((short) battery1Temperature.getCelsius(), this);
            }
        }

        Temperature battery2TTemperature = metrics.getValueAs(Metric.MetricType.EBIKE_BATTERY2_TEMPERATURE, Temperature.class);
        if (battery2TTemperature != null) {
            if (battery2TTemperature.getCelsius() >= Short.MIN_VALUE && battery2TTemperature.getCelsius() <= Short.MAX_VALUE) {
                ebikeBattery2Temperature.setValue((short) battery2TTemperature.getCelsius(), this);
            }
        }

        CapacityValue battery1Capacity = (CapacityValue) metrics.getValueAs(Metric.MetricType.EBIKE_BATTERY1_REMAINING_CAPACITY, CapacityValue.class);
        if (battery1Capacity != null) {
            // The value must hold an Integer, or the cast throws. Only capacities from 0 up to
            // Fit.UINT16_INVALID are written.
            int capacity = (Integer) battery1Capacity.value;
            if (capacity >= 0 && capacity <= Fit.UINT16_INVALID) {
                ebikeBattery1RemainingCapacity.setValue(capacity, this);
            }
        }

        CapacityValue battery2Capacity = (CapacityValue) metrics.getValueAs(Metric.MetricType.EBIKE_BATTERY2_REMAINING_CAPACITY, CapacityValue.class);
        if (battery2Capacity != null) {
            // Same Integer cast and 0 to Fit.UINT16_INVALID range as battery 1, so a capacity of
            // -1 writes nothing.
            int capacity = (Integer) battery2Capacity.value;
            if (capacity >= 0 && capacity <= Fit.UINT16_INVALID) {
                ebikeBattery2RemainingCapacity.setValue(capacity, this);
            }
        }
    }
}
