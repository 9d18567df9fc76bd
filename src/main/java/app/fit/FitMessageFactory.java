package app.fit;

import app.data.MetricSet;
import app.elapsed.ElapsedDuration;
import app.metrics.Metric;
import app.metrics.RideRecorder;
import com.garmin.fit.Mesg;
import com.garmin.fit.Event;
import com.garmin.fit.EventMesg;
import com.garmin.fit.EventType;
import com.garmin.fit.Field;
import com.garmin.fit.FieldBase;
import com.garmin.fit.DateTime;
import com.garmin.fit.FileIdMesg;
import com.garmin.fit.TimerTrigger;
import com.garmin.fit.DeveloperField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

public final class FitMessageFactory {
    /**
     * Field 1 is set twice, and the later value from defaultValue replaces the manufacturer
     * argument.
     */
    public static FileIdMesg createFileIdMesg(RideRecorder.Configuration2 configuration, int manufacturer) {
        FileIdMesg fileIdMesg = new FileIdMesg();
        fileIdMesg.l();
        fileIdMesg.setFieldValue(1, 0, manufacturer, 65535);
        String name = configuration.recorderSettings.name;
        if (name != null && !name.isEmpty()) {
            fileIdMesg.setFieldValue(8, 0, configuration.recorderSettings.name, 65535);
        } else {
            // Used when no recorder name is configured.
            fileIdMesg.setFieldValue(8, 0, "Ride Recorder Android", 65535);
        }

        Integer setting = configuration.recorderSettings.minValue;
        if (setting != null) {
            fileIdMesg.setFieldValue(2, 0, setting, 65535);
        }

        setting = configuration.recorderSettings.maxValue;
        if (setting != null) {
            fileIdMesg.setFieldValue(3, 0, (long) setting.intValue(), 65535);
        }

        fileIdMesg.setFieldValue(1, 0, configuration.recorderSettings.defaultValue, 65535);
        DateTime now = toDateTime(System.currentTimeMillis());
        fileIdMesg.setFieldValue(4, 0, now.getTimestamp(), 65535);
        return fileIdMesg;
    }

    public static EventMesg createTimerEvent(long timestampMillis, EventType event, TimerTrigger pauseType) {
        EventMesg timerEvent = new EventMesg();
        timerEvent.setTimestamp(toDateTime(timestampMillis));
        timerEvent.setEvent(Event.TIMER);
        timerEvent.setEventType(event);
        timerEvent.setTimerTrigger(pauseType);
        return timerEvent;
    }

    /**
     * Compares the message number, the regular fields by number and value, and the developer
     * fields matched on the two keys read from field b. Extra fields in mesg2 are not checked
     * beyond the size match.
     */
    public static boolean messagesEqual(Mesg mesg1, Mesg mesg2) {
        if (mesg1 == null && mesg2 == null) {
            return true;
        } else if (mesg1 != null && mesg2 != null && mesg1.b
                == mesg2.b) {
            if (mesg1.d.size() == mesg2.d.size() && mesg1.e.size() == mesg2.e.size()) {
                Iterator i = Collections.unmodifiableCollection(mesg1.d).iterator();

                while (i.hasNext()) {
                    Field f = (Field) i.next();
                    FieldBase other = mesg2.d(f.c);
                    if (other == null || other.n(null) == null && f.n(null) != null) {
                        return false;
                    }

                    if (!(other.n(null) == null)) {
                        if (!other.n(null).equals(f.n(null))) {
                            return false;
                        }
                    }
                }

                ArrayList devFields = mesg1.e;
                Iterator devIterator = devFields.iterator();

                while (devIterator.hasNext()) {
                    boolean found;
                    label105:
                    {
                        DeveloperField ma1 = (DeveloperField) devIterator.next();
                        Iterator candidates = mesg2.e.iterator();

                        do {
                            if (!candidates.hasNext()) {
                                found = false;
                                break label105;
                            }

                            DeveloperField ma2 = (DeveloperField) candidates.next();
                            if (ma1.b.N0() != ma2.b.N0() ||
                                    ma1.b.e != ma2.b.e) {
                                continue;
                            }

                            // The first matching developer field decides the result, and a value
                            // that differs or is null in mesg2 fails the whole comparison.
                            if (ma2.n(null) == null && ma1.n(null) != null ||
                                    ma2.n(null) == null ||
                                    !ma2.n(null).equals(ma1.n(null)))
                                return false;
                            found = true;
                            break;
                        } while (true);
                    }

                    if (!found) {
                        return false;
                    }
                }

                return true;
            }
        }

        return false;
    }

    public static DateTime toDateTime(long elapsedMillis) {
        Date date = new Date(elapsedMillis);
        return new DateTime(date);
    }

    /**
     * Returns the value from getHours of the bundle's duration when one is present, and the
     * fallback otherwise.
     */
    public static long getTimestampOr(Metric.MetricType metricType, long fallback, MetricSet bundle) {
        if (bundle != null) {
            ElapsedDuration duration = (ElapsedDuration) bundle.getValueAs(metricType, (Class) ElapsedDuration.class);
            if (duration != null)
                return duration.getHours();
        }

        return fallback;
    }
}
