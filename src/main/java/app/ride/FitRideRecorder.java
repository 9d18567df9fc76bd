/*
 * Records a ride into a FIT activity file and also replays an existing FIT file into the
 * recorder's callbacks. The recorder's lifecycle runs as follows. setState resets and stores the
 * per-ride settings. onPause creates current.fit, opens the writer and writes a START timer event.
 * onSample queues accepted samples for writing and merges them into a running summary. onUpdate,
 * the two-argument onSample and onTick pause, resume and stop the timer. onMessage writes the
 * closing events, session and activity, closes the encoder, renames the file and reports it.
 * MesgDispatcher decodes FIT messages, rewrites some of them through writeMesg, and turns records
 * and timer events into RideCallbacks calls. It reads and writes the recorder's shared state and
 * rideConfig.
 */
package app.ride;

import android.os.SystemClock;

import com.garmin.fit.Activity;
import com.garmin.fit.ActivityMesg;
import com.garmin.fit.DateTime;
import com.garmin.fit.DeviceInfoMesg;
import com.garmin.fit.Event;
import com.garmin.fit.EventMesg;
import com.garmin.fit.EventType;
import com.garmin.fit.FileIdMesg;
import com.garmin.fit.Mesg;
import com.garmin.fit.MesgListener;
import com.garmin.fit.SessionMesg;
import com.garmin.fit.SourceType;
import com.garmin.fit.Sport;
import com.garmin.fit.SubSport;
import com.garmin.fit.TimerTrigger;

import cadence.CadenceData;
import cadence.CadenceSource;
import capacity.CapacityValue;
import app.data.MetricSet;
import app.energy.CaloriesValue;
import app.fit.BufferedFitEncoder;
import app.fit.EbikeSummary;
import app.fit.FilterSettingsMesg;
import app.fit.FitActivityFileEncoder;
import app.fit.FitMessageFactory;
import app.fit.RssiFieldMesg;
import app.fit.TrackPoint;
import app.fit.WriteBundleTask;
import heartrate.HeartRateSource;
import heartrate.HeartRateValue;
import units.length.AltitudeValue;
import units.length.AccuracyData;
import app.location.CoordinateValue;
import logging.Log2;
import app.measurement2.DoubleMeasurement;
import app.measurement2.EnumMeasurement;
import app.measurement2.MapMeasurement;
import app.measurement2.Measurement;
import app.measurement2.ObjectMeasurement;
import app.metrics.Metric.MetricType;
import app.metrics.RideRecorder.Configuration2;
import app.metrics.RideRecorder.PauseType;
import app.metrics.RideRecorder.RecorderState;
import app.metrics.RideRecorder.RecordingSettings;
import app.metrics.RideRecorder.RecordingSettings.FilterMode;
import app.power.PowerMode;
import units.percent.ClampedPercentShort;
import units.percent.NonNegativePercentShort;
import power.PowerSource;
import power.PowerValue;
import units.pressure.PressureValue;
import units.speed.SpeedData;
import units.speed.SpeedValue;
import temperature.FloatTemperature;
import temperature.Temperature;
import app.elapsed.ElapsedMilliseconds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * All file output goes through writer.encoder, which every method null-checks and re-reads rather
 * than caching, so calls made before a successful onPause write nothing.
 */
public final class FitRideRecorder implements Aggregator {
    public static final int logIndex = 0;

    /**
     * Owns the BufferedFitEncoder used for every write. Its encoder is null until open succeeds in
     * onPause, and it is closed by onMessage, reset or a failed open.
     */
    public final FitActivityFileEncoder writer;
    /**
     * Fixed working name inside the ride folder. onPause refuses to start if this file already
     * exists, and reset deletes it. onMessage renames it to a timestamped name.
     */
    public final File rideFile;
    public final Configuration2 settings;
    /**
     * Receives the IOException when onPause cannot create or open the file, and receives the final
     * exported file from onMessage.
     */
    public final RideFileListener callback;

    /**
     * Null until the ride starts (onPause). onSample drops every sample while it is null, and
     * buildFileName falls back to the current time.
     */
    public Long startTimeMillis = null;
    /**
     * Set only by setState and kept across reset. onPause passes it to writer.open, and the
     * dispatcher reads it to decide whether automatic timer stops and starts are honoured.
     */
    public RecordingSettings rideConfig;
    /**
     * Defaults to cycling and generic. reset restores these defaults, and setState and onMessage
     * override them only with non-null arguments.
     */
    public Sport sport = Sport.CYCLING;
    public SubSport subSport = SubSport.GENERIC;
    /**
     * Running summary of the ride, built from accepted samples in onSample. onMessage reads it for
     * every session total. It stays null if no sample was accepted.
     */
    public MetricSet lastSample = null;
    /**
     * Shared by the recorder methods and the MesgDispatcher listener. Each timer transition writes
     * it, and onRecord stamps it onto every replayed sample as RIDE_STATE.
     */
    public RecorderState state = RecorderState.IDLE;

    public FitRideRecorder(File rideFolder,
                                  Configuration2 settings, RideFileListener callback) {
        // Only the file path is built here; nothing touches the disk until onPause.
        this.rideFile = new File(rideFolder, "current.fit");
        this.settings = settings;
        this.writer = new FitActivityFileEncoder();
        this.callback = callback;
    }

    /**
     * Formats the start time with the device's default time zone as
     * year-month-day-hour-minute-second joined by hyphens, then appends .fit. Locale.US keeps the
     * digits ASCII whatever the device language. Two rides started in the same second produce the
     * same name, and moveFile then replaces the earlier file.
     */
    public final String buildFileName() {
        Long startTime = startTimeMillis;
        long fileTime = startTime == null ? System.currentTimeMillis() : startTime;
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US)
                .format(new Date(fileTime))
                + ".fit";
    }

    /**
     * Tries a plain rename first and falls back to copying through file channels, then deletes the
     * source. It returns false only when the copy throws IOException. A true result after the
     * fallback does not depend on the source deletion succeeding.
     */
    public static boolean moveFile(File source, File destination) {
        // The destination is removed first so that both the rename and the copy start from an
        // absent target. A failed delete is ignored.
        if (destination.exists()) {
            //noinspection ResultOfMethodCallIgnored
            destination.delete();
        }

        if (source.renameTo(destination)) return true;

        Log2.info("a", "moveFitFile Copying " + source + " to " + destination + "...");
        // try-with-resources closes both channels whether the copy finishes or throws, before
        // control reaches the catch or the final return.
        try (
                FileChannel inChannel = new FileInputStream(source).getChannel();
                FileChannel outChannel = new FileOutputStream(destination).getChannel()
        ) {
            // The copy covers the whole source, from offset 0 to its size at this moment.
            inChannel.transferTo(0, inChannel.size(), outChannel);
            Log2.info("a", "moveFitFile ...copied");
            Log2.info("a", "moveFitFile Deleting " + source);
            // The source is deleted only after transferTo returned without an exception. A failed
            // delete leaves both files in place and still returns true.
            source.delete();
        } catch (IOException ex) {
            Log2.error("a", "moveFitFile Copy failed", ex);
            return false;
        }
        return true;
    }

    /** Ends the ride: writes the closing events, session and activity, then moves the file. */
    @Override
    public void onMessage(Sport sportInference,
            SubSport subSportInference,
            long finishTime) {

        // Captured before any other work. It is null when onPause never ran, and sessionStart then
        // falls back to finishTime, giving a session that starts where it ends.
        Long firstSampleTime = startTimeMillis;

        // A null inference keeps whatever sport came from setState or the default. The same rule
        // applies to the sub-sport just below.
        if (sportInference != null) {
            this.sport = sportInference;
        }

        if (subSportInference != null) {
            this.subSport = subSportInference;
        }

        BufferedFitEncoder encoder = writer.encoder;
        // STOP_ALL is written first, stamped at finishTime with a MANUAL trigger, so the timer is
        // closed before the session and activity messages that follow.
        if (encoder != null) {
            encoder.write(FitMessageFactory.createTimerEvent(
                    finishTime,
                    EventType.STOP_ALL,
                    TimerTrigger.MANUAL));
        }

        // Used only as the fallback start when the summary carries no START_TIME.
        long sessionStart = firstSampleTime != null ? firstSampleTime : finishTime;
        Sport finalSport = sport;
        SubSport finalSubSport = subSport;
        MetricSet summary = lastSample;

        // The session event, session summary and activity message are written only when an encoder
        // exists. Without one, the method skips straight to closing and renaming.
        BufferedFitEncoder sessionEncoder = writer.encoder;
        if (sessionEncoder != null) {
            EventMesg sessionEvent = new EventMesg();
            sessionEvent.setTimestamp(FitMessageFactory.toDateTime(finishTime));
            sessionEvent.setEvent(Event.SESSION);
            sessionEvent.setEventType(EventType.STOP_DISABLE_ALL);
            sessionEncoder.write(sessionEvent);

            // Session summary
            BufferedFitEncoder summaryEncoder = writer.encoder;
            // Elapsed and training times fall back to 0 when the summary lacks them or is null, so
            // session durations are then 0 seconds.
            long startTime = FitMessageFactory.getTimestampOr(MetricType.START_TIME, sessionStart, summary);
            long elapsedTime = FitMessageFactory.getTimestampOr(MetricType.ELAPSED_TIME, 0L, summary);
            long trainingTime = FitMessageFactory.getTimestampOr(MetricType.TRAINING_TIME, 0L, summary);
            EbikeSummary session = new EbikeSummary();
            // The first field written is the session end: start plus elapsed time, converted to a
            // FIT DateTime timestamp. For example, start 1,000,000 ms and elapsed 3,600,000 ms
            // yield the timestamp for 4,600,000 ms.
            session.setFieldValue(253, 0, FitMessageFactory.toDateTime(startTime + elapsedTime).getTimestamp(), 65535);
            session.setFieldValue(2, 0, FitMessageFactory.toDateTime(startTime).getTimestamp(), 65535);
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // TimeUnit.toSeconds truncates, so 90,500 ms of elapsed time is stored as 90.0 rather
            // than 90.5. Training time below gets the same treatment.
            session.setFieldValue(7, 0, (float) unit.toSeconds(elapsedTime), 65535);
            session.setSport(finalSport);
            session.setSubSport(finalSubSport);
            session.setEvent(Event.SESSION);
            session.setEventType(EventType.STOP);
            session.setFieldValue(8, 0, (float) unit.toSeconds(trainingTime), 65535);
            session.setFieldValue(26, 0, 0, 65535);
            // With a null summary only the timing, sport and event fields are set. Every metric
            // block below also writes its field only when that metric is present, leaving absent
            // ones unset.
            if (summary != null) {
                SpeedData speedAverage = summary.getValueAs(MetricType.SPEED_AVERAGE, SpeedData.class);
                if (speedAverage != null) {
                    session.setFieldValue(14, 0, speedAverage.metresPerSecond(), 65535);
                }
                SpeedData speedMaximum = summary.getValueAs(MetricType.SPEED_MAXIMUM, SpeedData.class);
                if (speedMaximum != null) {
                    session.setFieldValue(15, 0, speedMaximum.metresPerSecond(), 65535);
                }
                AccuracyData distance = summary.getValueAs(MetricType.DISTANCE, AccuracyData.class);
                if (distance != null) {
                    session.setFieldValue(9, 0, distance.getFloatValue(), 65535);
                }
                AccuracyData altitudeMinimum = summary.getValueAs(MetricType.ALTITUDE_MINIMUM, AccuracyData.class);
                if (altitudeMinimum != null) {
                    session.setFieldValue(71, 0, altitudeMinimum.getFloatValue(), 65535);
                }
                AccuracyData altitudeAverage = summary.getValueAs(MetricType.ALTITUDE_AVERAGE, AccuracyData.class);
                if (altitudeAverage != null) {
                    session.setFieldValue(49, 0, altitudeAverage.getFloatValue(), 65535);
                }
                AccuracyData altitudeMaximum = summary.getValueAs(MetricType.ALTITUDE_MAXIMUM, AccuracyData.class);
                if (altitudeMaximum != null) {
                    session.setFieldValue(50, 0, altitudeMaximum.getFloatValue(), 65535);
                }
                AccuracyData ascent = summary.getValueAs(MetricType.ASCENT, AccuracyData.class);
                if (ascent != null) {
                    // The int cast truncates toward zero, so an ascent of 123.9 becomes 123.
                    // Descent below behaves the same way.
                    session.setFieldValue(22, 0, (int) ascent.getFloatValue(), 65535);
                }
                AccuracyData descent = summary.getValueAs(MetricType.DESCENT, AccuracyData.class);
                if (descent != null) {
                    session.setFieldValue(23, 0, (int) descent.getFloatValue(), 65535);
                }
                HeartRateValue heartRateAverage = summary.getValueAs(MetricType.HEARTRATE_AVERAGE, HeartRateValue.class);
                if (heartRateAverage != null) {
                    // Heart rate maximum and minimum follow the same pattern: each bpm value is
                    // written only when present.
                    session.setFieldValue(16, 0, heartRateAverage.getBpm(), 65535);
                }
                HeartRateValue heartRateMaximum = summary.getValueAs(MetricType.HEARTRATE_MAXIMUM, HeartRateValue.class);
                if (heartRateMaximum != null) {
                    session.setFieldValue(17, 0, heartRateMaximum.getBpm(), 65535);
                }
                HeartRateValue heartRateMinimum = summary.getValueAs(MetricType.HEARTRATE_MINIMUM, HeartRateValue.class);
                if (heartRateMinimum != null) {
                    session.setFieldValue(64, 0, heartRateMinimum.getBpm(), 65535);
                }
                PowerValue powerAverage = summary.getValueAs(MetricType.POWER_AVERAGE, PowerValue.class);
                if (powerAverage != null) {
                    // Watts are truncated to int for both rider power and motor power fields.
                    session.setFieldValue(20, 0, (int) powerAverage.getWatts(), 65535);
                }
                PowerValue powerMaximum = summary.getValueAs(MetricType.POWER_MAXIMUM, PowerValue.class);
                if (powerMaximum != null) {
                    session.setFieldValue(21, 0, (int) powerMaximum.getWatts(), 65535);
                }
                PowerValue motorPowerAverage = summary.getValueAs(MetricType.MOTOR_POWER_AVERAGE, PowerValue.class);
                if (motorPowerAverage != null) {
                    session.setFieldValue(129, 0, (int) motorPowerAverage.getWatts(), 65535);
                }
                PowerValue motorPowerMaximum = summary.getValueAs(MetricType.MOTOR_POWER_MAXIMUM, PowerValue.class);
                if (motorPowerMaximum != null) {
                    session.setFieldValue(130, 0, (int) motorPowerMaximum.getWatts(), 65535);
                }
                Temperature motorTemperatureMinimum =
                        summary.getValueAs(MetricType.MOTOR_TEMPERATURE_MINIMUM, Temperature.class);
                if (motorTemperatureMinimum != null) {
                    // The temperature is first narrowed with EbikeSummary.clampToShort and then
                    // written through EbikeSummary's static field accessor rather than a raw field
                    // number. The same applies to the maximum and average below.
                    Short s = EbikeSummary.clampToShort(motorTemperatureMinimum);
                    EbikeSummary.motorTemperatureMinimum.setValue(s, session);
                }
                Temperature motorTemperatureMaximum =
                        summary.getValueAs(MetricType.MOTOR_TEMPERATURE_MAXIMUM, Temperature.class);
                if (motorTemperatureMaximum != null) {
                    Short s = EbikeSummary.clampToShort(motorTemperatureMaximum);
                    EbikeSummary.motorTemperatureMaximum.setValue(s, session);
                }
                Temperature motorTemperatureAverage =
                        summary.getValueAs(MetricType.MOTOR_TEMPERATURE_AVERAGE, Temperature.class);
                if (motorTemperatureAverage != null) {
                    Short s = EbikeSummary.clampToShort(motorTemperatureAverage);
                    EbikeSummary.motorTemperatureAverage.setValue(s, session);
                }
                // Battery values are keyed by "<battery number>:..."
                MapMeasurement battery1Consumption =
                        summary.getValueAs(MetricType.EBIKE_BATTERY_CONSUMPTION, MapMeasurement.class);
                // Sums every entry whose key starts with "1:". The int cast is applied after each
                // addition, so fractions are dropped step by step. For example, entries 10.7 and
                // 5.6 give (int)10.7 = 10, then (int)15.6 = 15. A "2:" entry is skipped. A
                // non-String key or non-Measurement value would throw ClassCastException out of
                // onMessage.
                if (battery1Consumption != null && battery1Consumption.getMeasurements() != null) {
                    int total = 0;
                    for (Map.Entry entry : battery1Consumption.getMeasurements().entrySet()) {
                        if (((String) entry.getKey()).startsWith("1:")) {
                            total = (int) (((Measurement) entry.getValue()).asDouble() + total);
                        }
                    }
                    Integer integer = total;
                    EbikeSummary.ebikeBattery1Consumption.setValue(integer, session);
                }
                MapMeasurement battery1Decay =
                        summary.getValueAs(MetricType.EBIKE_BATTERY_DECAY, MapMeasurement.class);
                // Battery 1 decay uses the same "1:" summation, but the sum is written as a Float
                // into a numbered session field instead of through an EbikeSummary accessor.
                if (battery1Decay != null && battery1Decay.getMeasurements() != null) {
                    int total = 0;
                    for (Map.Entry entry : battery1Decay.getMeasurements().entrySet()) {
                        if (((String) entry.getKey()).startsWith("1:")) {
                            total = (int) (((Measurement) entry.getValue()).asDouble() + total);
                        }
                    }
                    Integer integer = total;
                    session.setFieldValue(131, 0, integer == null ? null : Float.valueOf(integer.intValue()), 65535);
                }
                MapMeasurement battery2Consumption =
                        summary.getValueAs(MetricType.EBIKE_BATTERY_CONSUMPTION, MapMeasurement.class);
                // The same consumption map is scanned a second time, now keeping only "2:" keys,
                // so the two batteries' totals are independent even though they share one metric.
                if (battery2Consumption != null && battery2Consumption.getMeasurements() != null) {
                    int total = 0;
                    for (Map.Entry entry : battery2Consumption.getMeasurements().entrySet()) {
                        if (((String) entry.getKey()).startsWith("2:")) {
                            total = (int) (((Measurement) entry.getValue()).asDouble() + total);
                        }
                    }
                    Integer integer = total;
                    EbikeSummary.ebikeBattery2Consumption.setValue(integer, session);
                }
                MapMeasurement battery2Decay =
                        summary.getValueAs(MetricType.EBIKE_BATTERY_DECAY, MapMeasurement.class);
                if (battery2Decay != null && battery2Decay.getMeasurements() != null) {
                    int total = 0;
                    for (Map.Entry entry : battery2Decay.getMeasurements().entrySet()) {
                        if (((String) entry.getKey()).startsWith("2:")) {
                            // The operands are written in the other order here, which gives the
                            // same truncated running sum as the battery 1 loops.
                            total = (int) (total + ((Measurement) entry.getValue()).asDouble());
                        }
                    }
                    Integer integer = total;
                    EbikeSummary.ebikeBattery2Decay.setValue(integer, session);
                }
                CapacityValue totalConsumption =
                        summary.getValueAs(MetricType.EBIKE_BATTERY_TOTAL_CONSUMPTION, CapacityValue.class);
                if (totalConsumption != null) {
                    // The capacity value is cast straight to Integer, so this code relies on
                    // EBIKE_BATTERY_TOTAL_CONSUMPTION always holding an Integer.
                    Integer consumed = (Integer) totalConsumption.value;
                    EbikeSummary.ebikeBatteryTotalConsumption.setValue(consumed, session);
                }
                DoubleMeasurement supportFactor =
                        summary.getValueAs(MetricType.MOTOR_SUPPORT_FACTOR_AVERAGE, DoubleMeasurement.class);
                if (supportFactor != null) {
                    Object factor = supportFactor.value;
                    // Only a strictly positive average support factor is written. Zero, negative
                    // and NaN values all fail the comparison and leave the field unset. The value
                    // must be a Double for the casts to succeed.
                    if (Float.valueOf(((Double) factor).floatValue()) > 0.0F) {
                        Float factorValue = ((Double) factor).floatValue();
                        EbikeSummary.ebikeAverageSupportFactor.setValue(factorValue, session);
                    }
                }
                ClampedPercentShort balanceAverage =
                        summary.getValueAs(MetricType.PEDAL_POWER_BALANCE_AVERAGE, ClampedPercentShort.class);
                if (balanceAverage != null) {
                    // Balance is written as an int, while the three smoothness values below are
                    // converted to float before being written.
                    session.setFieldValue(37, 0, (int) balanceAverage.getShortValue(), 65535);
                }
                ClampedPercentShort smoothnessCombined =
                        summary.getValueAs(MetricType.PEDAL_SMOOTHNESS_COMBINED_AVERAGE, ClampedPercentShort.class);
                if (smoothnessCombined != null) {
                    session.setFieldValue(105, 0, (float) smoothnessCombined.getShortValue(), 65535);
                }
                ClampedPercentShort smoothnessLeft =
                        summary.getValueAs(MetricType.PEDAL_SMOOTHNESS_LEFT_AVERAGE, ClampedPercentShort.class);
                if (smoothnessLeft != null) {
                    session.setFieldValue(103, 0, (float) smoothnessLeft.getShortValue(), 65535);
                }
                ClampedPercentShort smoothnessRight =
                        summary.getValueAs(MetricType.PEDAL_SMOOTHNESS_RIGHT_AVERAGE, ClampedPercentShort.class);
                if (smoothnessRight != null) {
                    session.setFieldValue(104, 0, (float) smoothnessRight.getShortValue(), 65535);
                }
                CadenceData cadenceAverage = summary.getValueAs(MetricType.CADENCE_AVERAGE, CadenceData.class);
                if (cadenceAverage != null) {
                    // Cadence average and maximum are written using their rpm values, each only
                    // when present.
                    session.setFieldValue(18, 0, cadenceAverage.getRpm(), 65535);
                }
                CadenceData cadenceMaximum = summary.getValueAs(MetricType.CADENCE_MAXIMUM, CadenceData.class);
                if (cadenceMaximum != null) {
                    session.setFieldValue(19, 0, cadenceMaximum.getRpm(), 65535);
                }
                CaloriesValue calories = summary.getValueAs(MetricType.CALORIES, CaloriesValue.class);
                if (calories != null) {
                    // Calories are cast to Integer from the measurement's value, so a different
                    // boxed type here would throw.
                    session.setFieldValue(11, 0, (Integer) calories.value, 65535);
                }
            }
            // The session message is written even when the summary was null, carrying just times,
            // sport and event.
            summaryEncoder.write(session);

            // Activity message
            BufferedFitEncoder activityEncoder = writer.encoder;
            // The activity end is start plus training time, unlike the session end above, which
            // uses elapsed time. Pauses therefore make the activity end earlier than the session
            // end.
            long activityStart = FitMessageFactory.getTimestampOr(MetricType.START_TIME, sessionStart, summary);
            long activityTraining = FitMessageFactory.getTimestampOr(MetricType.TRAINING_TIME, 0L, summary);
            DateTime activityEnd = FitMessageFactory.toDateTime(activityStart + activityTraining);
            // Local time is the UTC timestamp plus the default zone's offset at the activity
            // start, converted to seconds. For example, an offset of 7,200,000 ms adds 7200 to the
            // end timestamp.
            long offsetSeconds = unit.toSeconds(TimeZone.getDefault().getOffset(activityStart));
            long localTimestamp = activityEnd.getTimestamp() + offsetSeconds;
            ActivityMesg activity = new ActivityMesg();
            activity.setFieldValue(253, 0, activityEnd.getTimestamp(), 65535);
            activity.setFieldValue(5, 0, localTimestamp, 65535);
            activity.setFieldValue(1, 0, 1, 65535);
            activity.setType(Activity.MANUAL);
            activity.setEvent(Event.ACTIVITY);
            activity.setEventType(EventType.STOP);
            // Total training time in whole seconds, truncated the same way as the session
            // durations.
            activity.setFieldValue(0, 0, (float) unit.toSeconds(activityTraining), 65535);
            activityEncoder.write(activity);
        }

        BufferedFitEncoder closingEncoder = writer.encoder;
        if (closingEncoder != null) {
            // Closing flushes and ends the file before it is moved. After this point, onSample's
            // closed check stops any further queued writes.
            closingEncoder.close();
        }

        // Export written ride file under 'real' name
        File exportFile = rideFile;

        // STOPPED is set before the rename, so a failed move does not leave the recorder in a
        // recording state.
        state = RecorderState.STOPPED;

        if (rideFile.equals(exportFile)) {
            String fileName = buildFileName();
            exportFile = new File(rideFile.getParent(), fileName);
            Log2.info("a", "exportFile Renaming ride file to " + fileName);
            // The result of moveFile is not checked.
            moveFile(rideFile, exportFile);
        }

        // The callback is given the timestamped path computed above, whatever moveFile returned.
        this.callback.postCompletion(exportFile);
    }

    /**
     * Each element is cast to Mesg and passed to writeMesg in list order. Null elements are
     * skipped there, and a non-Mesg element throws ClassCastException.
     */
    @Override
    public void onBatch(ArrayList messages) {
        for (Object mesg : messages) {
            writeMesg((Mesg) mesg);
        }
    }

    /**
     * A RIDE_STATE metric inside the sample overrides the current state. Without one, the sample
     * is judged by the state the recorder already holds.
     */
    @Override
    public void onSample(MetricSet sample) {
        // Samples arriving before the ride starts, or after reset, are ignored entirely and do not
        // change state.
        if (startTimeMillis == null) return;

        EnumMeasurement stateMeasurement =
                sample.getValueAs(MetricType.RIDE_STATE, EnumMeasurement.class);
        RecorderState newState;
        if (stateMeasurement != null) {
            newState = (RecorderState) stateMeasurement.value;
        } else {
            newState = state;
        }

        // Only samples in these states are written and added to the summary
        switch (newState.ordinal()) {
            case 6:
            case 7:
            case 8:
            case 9:
                BufferedFitEncoder encoder = writer.encoder;
                // Writing is asynchronous: a WriteBundleTask stamped with the sample's
                // startTimeMillis is handed to the encoder's executor. Once the encoder is closed,
                // nothing more is queued, although the summary below still absorbs the sample.
                if (encoder != null && !encoder.closed.get()) {
                    WriteBundleTask task = new WriteBundleTask(encoder, sample, sample.startTimeMillis);
                    encoder.executor.execute(task);
                }

                // A copy of the first accepted sample becomes the running summary, and every later
                // sample is merged into it; the sample itself is still queued for the file.
                if (lastSample != null) {
                    lastSample.mergeFrom(sample);
                } else {
                    lastSample = new MetricSet(sample);
                }

                break;
            default:
                break;
        }

        // The state is updated even when the sample was not recorded, so a sample carrying
        // RIDE_STATE can move the recorder into or out of the recorded states.
        state = newState;
    }

    /** Resumes the timer after a pause. */
    @Override
    public void onSample(long startTime, PauseType pauseType) {
        BufferedFitEncoder encoder = writer.encoder;
        if (encoder != null) {
            encoder.write(FitMessageFactory.createTimerEvent(
                    startTime,
                    EventType.START,
                    pauseType.toFitPauseType()));
        }

        state = RecorderState.IN_RIDE_RECORDING;

    }

    /** Pauses the timer. */
    @Override
    public void onUpdate(long pauseTime, PauseType pauseType) {
        // The pause event itself is written by writer.stop. The new state is whatever paused state
        // the pause type maps to.
        writer.stop(pauseTime, pauseType);

        state = pauseType.toRecorderState();
    }

    /** Starts the ride: creates current.fit and writes the START event. */
    @Override
    public void onPause(long startTime) {
        startTimeMillis = startTime;
        try {
            // createNewFile returns false when current.fit already exists, for example when a
            // previous ride was never reset. That case is routed into the same error path as a
            // real I/O failure.
            if (!rideFile.createNewFile()) {
                throw new IOException("Could not create new file: " + rideFile);
            }
            writer.open(settings, rideConfig, rideFile);
        } catch (IOException e) {
            // On failure, any encoder that was opened is closed and the listener is told.
            // Execution then continues: the START write below is attempted with whatever encoder
            // is present, and the state still becomes IN_RIDE_RECORDING.
            BufferedFitEncoder encoder = writer.encoder;
            if (encoder != null) {
                encoder.close();
            }
            this.callback.onEncodingError(e);
        }

        BufferedFitEncoder encoder = writer.encoder;
        if (encoder != null) {
            encoder.write(FitMessageFactory.createTimerEvent(
                    startTime,
                    EventType.START,
                    TimerTrigger.MANUAL));
        }

        state = RecorderState.IN_RIDE_RECORDING;
    }

    /**
     * Clears all per-ride state back to defaults but keeps rideConfig. The encoder is closed
     * before deletion so the working file is no longer being written when it is removed.
     */
    @Override
    public void reset() {
        startTimeMillis = null;
        sport = Sport.CYCLING;
        subSport = SubSport.GENERIC;
        lastSample = null;
        state = RecorderState.IDLE;

        // When no working file exists, the encoder is left as it is.
        if (rideFile.exists()) {
            BufferedFitEncoder encoder = writer.encoder;
            if (encoder != null) {
                encoder.close();
            }
            //noinspection ResultOfMethodCallIgnored
            rideFile.delete();
        }
    }

    /** Stops the ride's timer. */
    @Override
    public void onTick(long stopTime) {
        writer.stop(stopTime, PauseType.MANUAL);

        state = RecorderState.STOPPED;
    }

    /**
     * Synchronous write, unlike the executor-based sample writes in onSample. Null messages are
     * skipped, and without an encoder the call does nothing.
     */
    public final void writeMesg(Mesg mesg) {
        if (mesg != null) {
            BufferedFitEncoder encoder = writer.encoder;
            if (encoder != null) {
                encoder.write(mesg);
            }
        }
    }

    /**
     * reset runs first, so an unfinished current.fit from an earlier ride is closed and deleted
     * before the new settings are stored.
     */
    @Override
    public void setState(
            RecordingSettings config, Sport sport, SubSport subsport) {

        reset();

        this.rideConfig = config;

        // A null sport or sub-sport keeps the defaults that reset just restored.
        if (sport != null) {
            this.sport = sport;
        }

        if (subsport != null) {
            this.subSport = subsport;
        }
    }

    /**
     * An inner class, so its listener reads and writes the enclosing recorder's state, reads
     * rideConfig and forwards messages through writeMesg into the recorder's current encoder.
     */
    public final class MesgDispatcher {
        public final RideCallbacks sink;
        /**
         * onDeviceInfo forwards per-ride settings only when this equals 1. Every other value
         * ignores them.
         */
        public final int mode;
        /**
         * Epoch milliseconds of the most recent record message, updated on each onRecord call.
         */
        public long lastTime = 0;

        /**
         * Dispatches each decoded message by its global message number. Some messages are only
         * logged, some are re-encoded into the recorder's file, and the rest become RideCallbacks
         * calls.
         */
        public final MesgListener listener = new MesgListener() {

            @Override
            public void onMesg(Mesg mesg) {
                // Any exception while handling one message is logged and swallowed, so a malformed
                // message does not stop the remaining ones from being processed.
                try {
                    switch (mesg.getNum()) {
                        case 0: // file id
                            new FileIdMesg(mesg);
                            Log2.info("a", "onFileIdMesg");
                            break;
                        case 23: // device info
                            DeviceInfoMesg dim = new DeviceInfoMesg(mesg);
                            // A device-info message whose field 0 is zero and whose source type is
                            // LOCAL is read as filter settings and not written. If field 0 is zero
                            // but the source is not local, that field is cleared before writing.
                            // Any other value is written unchanged.
                            if (dim.getFieldShortValue(0, 0, 65535).shortValue() == 0) {
                                if (dim.getSourceType()
                                        == SourceType.LOCAL) {
                                    onDeviceInfo(new FilterSettingsMesg(mesg));
                                }
                                else {
                                    dim.setFieldValue(0, 0, null, 65535);
                                    writeMesg(dim);
                                }
                            } else {
                                writeMesg(mesg);
                            }
                            break;
                        case 18: // session
                            new SessionMesg(mesg);
                            Log2.info("a", "onSessionMesg");
                            break;
                        // These two message numbers are dropped without being written.
                        case 206:
                        case 207:
                            break;
                        case 20: // record
                            onRecord(new TrackPoint(mesg));
                            break;
                        case 21: // event
                            onEvent(new RssiFieldMesg(mesg));
                            break;
                        case 34: // activity
                            new ActivityMesg(mesg);
                            Log2.info("a", "onActivityMesg");

                            // The decoded activity message is not copied into the new file.
                            // Instead it moves the shared state to FINALIZING.
                            state = RecorderState.FINALIZING;
                            break;
                        // Any message number not listed above is copied into the recorder's file
                        // unchanged.
                        default:
                            writeMesg(mesg);
                            break;
                    }
                } catch (Exception e) {
                    Log2.error("a", "Unexpected error occurred during decode", e);
                }
            }

            // Builds fresh RecordingSettings from the stored message instead of changing
            // rideConfig, and passes them to the sink. Auto-resume is always set to true whatever
            // the file contains.
            public final void onDeviceInfo(FilterSettingsMesg filterMesg) {
                Log2.info("a", "onDeviceInfoMesg");

                /*
                 * Forward the per-ride filter settings stored in the file.
                 */

                if (mode != 1) {
                    return;
                }

                RecordingSettings config = new RecordingSettings();

                Boolean autoPauseMaybe =
                        FilterSettingsMesg.autopauseEnabledField.getValue(filterMesg);
                // An absent value counts as enabled: null becomes true, and a stored false stays
                // false.
                config.autoPause = Boolean.valueOf(autoPauseMaybe == null || autoPauseMaybe);

                // An absent or unrecognised raw filter value falls back to KALMAN.
                FilterMode smoothingFilter = FilterMode.fromRawValue(
                        FilterSettingsMesg.smoothingFilterField.getValue(filterMesg));
                config.filterMode =
                        smoothingFilter != null ? smoothingFilter : FilterMode.KALMAN;

                config.autoResume = true;

                sink.onPerRideConfig(config);
            }

            // Only timer events are interpreted: they change the shared state and call the sink.
            // Every other event is copied into the recorder's file. Every timer branch reads the
            // timestamp, so a timer event without one throws and is dropped by onMesg's catch.
            public final void onEvent(RssiFieldMesg event) {
                Log2.info("a", "onEventMesg "
                        + event.getEvent() + ":" + event.getEventType() + ":" +
                        event.getTimerTrigger() + " " + (event.getTimestamp() != null ? event.getTimestamp().getDate() : "unknown"));

                switch (event.getEvent()) {
                    case TIMER:
                        Log2.info("a", "onTimerEventMesg");
                        switch (event.getEventType()) {
                            case STOP_ALL:
                                Log2.info("a", "onStopAllTimerEventMesg");

                                // The stop time is converted to epoch milliseconds. It is reported
                                // after the state becomes STOPPED.
                                long stopTime = event.getTimestamp().getDate().getTime();
                                state = RecorderState.STOPPED;
                                sink.onSessionEnd(stopTime);
                                break;
                            case STOP:
                                Log2.info("a", "onStopTimerEventMesg");
                                long stopPauseTime = event.getTimestamp().getDate().getTime();
                                // An AUTO stop is ignored entirely, with no state change or
                                // callback, when rideConfig exists and has autopause off. With no
                                // rideConfig at all, the automatic pause is applied.
                                if (event.getTimerTrigger()
                                        == TimerTrigger.AUTO) {

                                    if (rideConfig != null && !rideConfig.autoPause) {
                                        break;
                                    }

                                    state = RecorderState.IN_RIDE_AUTO_PAUSED;
                                } else {
                                    state = RecorderState.IN_RIDE_MANUAL_PAUSED;
                                }

                                // The pause type is chosen from the trigger's ordinal: ordinal 0
                                // gives MANUAL, ordinal 2 gives FORCED, and any other ordinal
                                // keeps AUTO. This depends on the declaration order of
                                // TimerTrigger.
                                PauseType pauseType = PauseType.AUTO;
                                int stopTrigger = event.getTimerTrigger().ordinal();
                                if (stopTrigger != 0) {
                                    if (stopTrigger == 2) {
                                        pauseType = PauseType.FORCED;
                                    }
                                } else {
                                    pauseType = PauseType.MANUAL;
                                }

                                sink.pauseTimer(
                                        stopPauseTime,
                                        pauseType);
                                break;
                            case START:
                                Log2.info("a", "onStartTimerEventMesg");
                                long startTime = event.getTimestamp().getDate().getTime();
                                RecorderState prevState =
                                        state;
                                // Only a START that arrives while paused counts as a resume. A
                                // START from STARTING begins the session, and a START in any other
                                // state is ignored.
                                boolean isResuming = prevState
                                        == RecorderState.IN_RIDE_AUTO_PAUSED
                                        || prevState == RecorderState.IN_RIDE_MANUAL_PAUSED
                                        || prevState == RecorderState.IN_RIDE_FORCE_PAUSED;

                                if (isResuming) {
                                    // When resuming, a non-MANUAL start is ignored, leaving the
                                    // ride paused, unless rideConfig exists and has autopause
                                    // enabled.
                                    if (event.getTimerTrigger()
                                            != TimerTrigger.MANUAL &&
                                            (rideConfig == null || !rideConfig.autoPause)) {
                                        break;
                                    }

                                    // The resume type uses the same ordinal mapping as the pause
                                    // branch above.
                                    PauseType resumeType = PauseType.AUTO;
                                    int startTrigger = event.getTimerTrigger().ordinal();
                                    if (startTrigger != 0) {
                                        if (startTrigger == 2) {
                                            resumeType = PauseType.FORCED;
                                        }
                                    } else {
                                        resumeType = PauseType.MANUAL;
                                    }

                                    sink.onResume(startTime,
                                            resumeType);
                                    state = RecorderState.IN_RIDE_RECORDING;
                                } else if (prevState == RecorderState.STARTING) {
                                    sink.onSessionBegin(startTime);
                                    state = RecorderState.IN_RIDE_RECORDING;
                                }

                                break;
                            default:
                                break;
                        }

                        break;
                    default:
                        // Non-timer events are copied unchanged, as their RssiFieldMesg wrapper.
                        writeMesg(event);
                        break;
                }
            }

            // Converts one record message into a MetricSet and passes it to the sink. Each metric
            // group is built in its own set and merged in, and a metric is added only when its
            // field is present, except location accuracy.
            public final void onRecord(TrackPoint trackPoint) {
                // Record times below 268435456 (DateTime.MIN) are relative and get the message's
                // offset added before use.
                DateTime recordDateTime = trackPoint.timestampToDateTime(trackPoint.getFieldLongValue(253));
                lastTime = recordDateTime.getDate().getTime();

                // The outer state is snapshotted here and attached below as RIDE_STATE. Replayed
                // samples therefore carry the state produced by the timer events decoded before
                // them.
                RecorderState state = FitRideRecorder.this.state;

                DateTime wallDateTime = trackPoint.timestampToDateTime(trackPoint.getFieldLongValue(253));
                long recordWallTime = wallDateTime.getDate().getTime();
                // Estimates the monotonic clock value for the record by taking the current
                // elapsedRealtimeNanos and subtracting how far the record lies in the past. For
                // example, a record 30 s old with an elapsed clock at 500 s gives 470 s, expressed
                // in nanoseconds.
                long recordElapsedTime = SystemClock.elapsedRealtimeNanos();

                // Subtract out the difference between the record time and the wall-clock time
                recordElapsedTime -= TimeUnit.MILLISECONDS
                        .toNanos(System.currentTimeMillis() - recordWallTime);

                MetricSet sample =
                        new MetricSet(null, recordElapsedTime, recordWallTime);

                sample.accumulate(
                        MetricType.CURRENT_TIME,
                        new ElapsedMilliseconds(recordWallTime));
                sample.accumulate(MetricType.RIDE_STATE, new EnumMeasurement(state));

                MetricSet locationSample = new MetricSet();
                // The values from TrackPoint's own position accessors are preferred. If either one
                // is null, both are re-read from fields 0 and 1, and position is added only when
                // both are then present.
                Integer lat = TrackPoint.positionLatIgnored.getValue(trackPoint);
                Integer lon = TrackPoint.positionLonIgnored.getValue(trackPoint);
                if (lon == null || lat == null) {
                    lat = trackPoint.getFieldIntegerValue(0);
                    lon = trackPoint.getFieldIntegerValue(1);
                }
                if (lat != null && lon != null) {
                    // Semicircles are converted to degrees. A value equal to half of
                    // SEMICIRCLES_PER_180_DEGREES becomes 90.0.
                    locationSample.accumulate(MetricType.LATITUDE, new CoordinateValue(lat * 180.0 / CoordinateValue.SEMICIRCLES_PER_180_DEGREES));
                    locationSample.accumulate(MetricType.LONGITUDE, new CoordinateValue(lon * 180.0 / CoordinateValue.SEMICIRCLES_PER_180_DEGREES));
                }
                Short locAcc = trackPoint.getFieldShortValue(31, 0, 65535);
                // A missing, zero or negative accuracy is stored as -1, and this metric is added
                // even when no position exists.
                float locationAccuracy = -1f;
                if (locAcc != null && locAcc > 0) {
                    locationAccuracy = locAcc;
                }
                locationSample.accumulate(
                        MetricType.LOCATION_ACCURACY, new AltitudeValue(locationAccuracy));
                sample.mergeFrom(locationSample);

                MetricSet altitudeSample = new MetricSet();
                Float gpsElevation = TrackPoint.gpsElevation.getValue(trackPoint);
                Long pressure = trackPoint.getFieldLongValue(91);

                Float altitudeAccuracy = TrackPoint.altitudeAccuracy.getValue(trackPoint) != null ?
                        TrackPoint.altitudeAccuracy.getValue(trackPoint).floatValue() :
                        null;

                // When a GPS elevation exists without its own accuracy, an accuracy of 1 is
                // assumed so that the altitude is not left without one.
                if (altitudeAccuracy == null && gpsElevation != null) {
                    altitudeAccuracy = 1f;
                }

                if (altitudeAccuracy != null) {
                    altitudeSample.accumulate(
                            MetricType.ALTITUDE_ACCURACY, new AltitudeValue(altitudeAccuracy));
                }

                // The GPS elevation accessor is preferred, with field 2 as the fallback source for
                // GPS_ALTITUDE.
                if (gpsElevation != null) {
                    altitudeSample.accumulate(
                            MetricType.GPS_ALTITUDE, new AltitudeValue(gpsElevation));
                } else {
                    Float elevation = trackPoint.getFieldFloatValue(2);
                    if (elevation != null) {
                        altitudeSample.accumulate(
                                MetricType.GPS_ALTITUDE, new AltitudeValue(elevation));
                    }
                }

                if (pressure != null) {
                    // The raw pressure is divided by 100 before storage, so 101325 becomes
                    // 1013.25.
                    float pressureVal = pressure / 100f;
                    altitudeSample.accumulate(MetricType.PRESSURE_CURRENT,
                            new PressureValue(pressureVal));
                }


                Float rawGrade = TrackPoint.rawGrade.getValue(trackPoint);

                if (rawGrade != null) {
                    altitudeSample.accumulate(MetricType.GRADIENT_RAW,
                            new DoubleMeasurement(rawGrade.floatValue()));
                }

                sample.mergeFrom(altitudeSample);

                MetricSet speed = new MetricSet();
                Float rawSpeed;
                // The rawSpeed accessor is preferred, with field 6 as the fallback.
                if (TrackPoint.rawSpeed.getValue(trackPoint) != null) {
                    rawSpeed = TrackPoint.rawSpeed.getValue(trackPoint);
                } else {
                    rawSpeed = trackPoint.getFieldFloatValue(6);
                }

                Float gpsSpeed = TrackPoint.gpsSpeed.getValue(trackPoint);
                if (gpsSpeed != null) {
                    speed.accumulate(MetricType.GPS_SPEED, new SpeedValue(gpsSpeed));
                }

                // Float.equals compares values, so when raw and GPS speed are both 5.5 only
                // GPS_SPEED is kept. A missing GPS speed never matches, so the raw speed is then
                // added.
                if (rawSpeed != null && !rawSpeed.equals(gpsSpeed)) {
                // Dedupe GPS speed values \/
                    speed.accumulate(MetricType.SPEED_CURRENT, new SpeedValue(rawSpeed));
                }

                Short speedAcc = TrackPoint.speedAccuracy.getValue(trackPoint);
                if (speedAcc != null) {
                    // The short accuracy is widened into a SpeedValue, the same wrapper type that
                    // the speeds use.
                    speed.accumulate(MetricType.SPEED_ACCURACY, new SpeedValue(speedAcc.shortValue()));
                }

                Short bearing = TrackPoint.bearing.getValue(trackPoint);
                if (bearing != null) {
                    speed.accumulate(MetricType.BEARING, new CoordinateValue(bearing.shortValue()));
                }

                Float distance = trackPoint.getFieldFloatValue(5);
                if (distance != null) {
                    // Distance is wrapped in an AltitudeValue, which is the type onMessage later
                    // reads back as AccuracyData for the DISTANCE total.
                    speed.accumulate(MetricType.DISTANCE, new AltitudeValue(distance));
                }

                sample.mergeFrom(speed);

                MetricSet power = new MetricSet();
                Integer powerMeterWatts = trackPoint.getFieldIntegerValue(7);
                if (powerMeterWatts != null) {
                    power.accumulate(MetricType.POWER, new PowerSource(powerMeterWatts.intValue()));
                }

                Short leftBalance = trackPoint.getFieldShortValue(30, 0, 65535);
                if (leftBalance != null) {
                    // The raw short balance is wrapped in ClampedPercentShort, the type that
                    // onMessage reads for the balance average.
                    ClampedPercentShort leftPercent = new ClampedPercentShort(leftBalance);
                    power.accumulate(MetricType.PEDAL_POWER_BALANCE, leftPercent);
                }

                Float combinedSmoothness = trackPoint.getFieldFloatValue(47);
                if (combinedSmoothness != null) {
                    ClampedPercentShort combinedPercent =
                            new ClampedPercentShort(Short.valueOf(combinedSmoothness.shortValue()));
                    power.accumulate(MetricType.PEDAL_SMOOTHNESS_COMBINED, combinedPercent);
                }

                Float leftSmoothness = trackPoint.getFieldFloatValue(45);
                if (leftSmoothness != null) {
                    ClampedPercentShort leftPercent =
                            new ClampedPercentShort(Short.valueOf(leftSmoothness.shortValue()));
                    power.accumulate(MetricType.PEDAL_SMOOTHNESS_LEFT, leftPercent);
                }

                Float rightSmoothness = trackPoint.getFieldFloatValue(46);
                if (rightSmoothness != null) {
                    ClampedPercentShort rightPercent =
                            new ClampedPercentShort(Short.valueOf(rightSmoothness.shortValue()));
                    power.accumulate(MetricType.PEDAL_SMOOTHNESS_RIGHT, rightPercent);
                }

                Short cadence = trackPoint.getFieldShortValue(4, 0, 65535);
                if (cadence != null) {
                    power.accumulate(MetricType.CADENCE, new CadenceSource(cadence.shortValue()));
                }

                sample.mergeFrom(power);

                MetricSet heartHate = new MetricSet();

                Short heartRateBpm = trackPoint.getFieldShortValue(3, 0, 65535);
                if (heartRateBpm != null) {
                    heartHate.accumulate(MetricType.HEARTRATE, new HeartRateSource(heartRateBpm.shortValue()));
                }

                sample.mergeFrom(heartHate);

                // Every e-bike metric is built in its own set, merged into this one, and then
                // merged into the sample once, below.
                MetricSet ebike = new MetricSet();

                MetricSet ebikeMotorPower = new MetricSet();
                if (trackPoint.getFieldIntegerValue(82) != null) {
                    ebikeMotorPower.accumulate(
                            MetricType.MOTOR_POWER,
                            new PowerSource(trackPoint.getFieldIntegerValue(82).intValue()));
                }

                ebike.mergeFrom(ebikeMotorPower);

                MetricSet ebikeMotorTemp = new MetricSet();

                Short ebikeTemperature = TrackPoint.motorTemperature.getValue(trackPoint);
                if (ebikeTemperature != null) {
                    ebikeMotorTemp.accumulate(
                            MetricType.MOTOR_TEMPERATURE,
                            new FloatTemperature(ebikeTemperature.shortValue()));
                }

                ebike.mergeFrom(ebikeMotorTemp);

                MetricSet ebikeMotorAssistMode = new MetricSet();
                Short assistMode = trackPoint.getFieldShortValue(119, 0, 65535);
                if (assistMode != null) {
                    ebikeMotorAssistMode.accumulate(
                            MetricType.MOTOR_ASSIST_MODE,
                            new ObjectMeasurement(PowerMode.fromRawValue(assistMode)));
                }

                ebike.mergeFrom(ebikeMotorAssistMode);

                MetricSet ebikeMotorProfileScale = new MetricSet();
                Short motorProfileScale = TrackPoint.motorProfileScale.getValue(trackPoint);
                if (motorProfileScale != null) {
                    ebikeMotorProfileScale.accumulate(
                            MetricType.MOTOR_PROFILE_SCALE,
                            new NonNegativePercentShort(motorProfileScale));
                }

                ebike.mergeFrom(ebikeMotorProfileScale);

                MetricSet ebikeMotorCurrentScale = new MetricSet();
                Short motorCurrentScale = TrackPoint.motorCurrentScale.getValue(trackPoint);
                if (motorCurrentScale != null) {
                    ebikeMotorCurrentScale.accumulate(
                            MetricType.MOTOR_CURRENT_SCALE,
                            new NonNegativePercentShort(motorCurrentScale));
                }

                ebike.mergeFrom(ebikeMotorCurrentScale);

                // Battery metrics
                MetricSet ebikeBattery1Level = new MetricSet();
                // Battery 1 level is read from numbered field 118, while battery 2 uses a
                // TrackPoint accessor.
                Short battery1Level = trackPoint.getFieldShortValue(118, 0, 65535);
                if (battery1Level != null) {
                    ebikeBattery1Level.accumulate(
                            MetricType.EBIKE_BATTERY1_SOC,
                            new NonNegativePercentShort(battery1Level));
                }

                ebike.mergeFrom(ebikeBattery1Level);

                MetricSet ebikeBattery2Level = new MetricSet();
                Short battery2Level = TrackPoint.ebikeBattery2Level.getValue(trackPoint);
                if (battery2Level != null) {
                    ebikeBattery2Level.accumulate(
                            MetricType.EBIKE_BATTERY2_SOC,
                            new NonNegativePercentShort(battery2Level));
                }

                ebike.mergeFrom(ebikeBattery2Level);

                MetricSet ebikeBattery1Temp = new MetricSet();
                Short battery1Temp = TrackPoint.ebikeBattery1Temperature.getValue(trackPoint);
                if (battery1Temp != null) {
                    ebikeBattery1Temp.accumulate(
                            MetricType.EBIKE_BATTERY1_TEMPERATURE,
                            new FloatTemperature(battery1Temp.shortValue()));
                }

                ebike.mergeFrom(ebikeBattery1Temp);

                MetricSet ebikeBattery2Temp = new MetricSet();
                Short battery2Temp = TrackPoint.ebikeBattery2Temperature.getValue(trackPoint);
                if (battery2Temp != null) {
                    ebikeBattery2Temp.accumulate(
                            MetricType.EBIKE_BATTERY2_TEMPERATURE,
                            new FloatTemperature(battery2Temp.shortValue()));
                }

                ebike.mergeFrom(ebikeBattery2Temp);

                MetricSet ebikeBattery1RemainCap = new MetricSet();
                Integer battery1RemainCap = TrackPoint.ebikeBattery1RemainingCapacity.getValue(trackPoint);
                if (battery1RemainCap != null) {
                    // Remaining capacities are wrapped in CapacityValue, the same type onMessage
                    // reads for total consumption.
                    ebikeBattery1RemainCap.accumulate(
                            MetricType.EBIKE_BATTERY1_REMAINING_CAPACITY,
                            new CapacityValue(battery1RemainCap));
                }

                ebike.mergeFrom(ebikeBattery1RemainCap);

                MetricSet ebikeBattery2RemainCap = new MetricSet();
                Integer battery2RemainCap = TrackPoint.ebikeBattery2RemainingCapacity.getValue(trackPoint);
                if (battery2RemainCap != null) {
                    ebikeBattery2RemainCap.accumulate(
                            MetricType.EBIKE_BATTERY2_REMAINING_CAPACITY,
                            new CapacityValue(battery2RemainCap));
                }

                ebike.mergeFrom(ebikeBattery2RemainCap);

                sample.mergeFrom(ebike);

                // The sample is handed over whatever the current state is; no filtering by state
                // happens here.
                sink.onRecordSample(sample);
            }
        };

        /**
         * Only the handlers and the mode are kept; the folder argument is not stored.
         */
        public MesgDispatcher(RideCallbacks handlers, File rideFolder, int mode) {
            this.sink = handlers;
            this.mode = mode;
        }
    }

    /**
     * Receives a replayed ride: its settings, timer events and record samples.
     */
    public interface RideCallbacks {
        /**
         * Called only in mode 1, with settings rebuilt from a local device-info message.
         */
        void onPerRideConfig(RecordingSettings config);

        /**
         * Called when a START timer event arrives while the state is STARTING. The time is in
         * epoch milliseconds.
         */
        void onSessionBegin(long startTime);

        /**
         * Called for an honoured STOP timer event, after the state has become a paused state, with
         * the pause type taken from the trigger ordinal.
         */
        void pauseTimer(long pauseTime, PauseType pauseType);

        /**
         * Called when a START arrives in any paused state and passes the autopause check. The
         * state becomes recording after this returns.
         */
        void onResume(long resumeTime, PauseType pauseType);

        /**
         * Called for STOP_ALL after the state is set to STOPPED.
         */
        void onSessionEnd(long stopTime);

        /**
         * Called once for every record message, with the ride state at decode time already
         * attached.
         */
        void onRecordSample(MetricSet sample);
    }
}
