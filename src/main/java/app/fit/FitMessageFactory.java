/*
 * Static helpers that build FIT messages for the activity file and compare or convert values.
 * createFileIdMesg and createTimerEvent fill messages from the recorder configuration and a time.
 * toDateTime turns epoch milliseconds into a FIT DateTime for both of them, and messagesEqual
 * compares two messages field by field, developer fields included.
 */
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
import com.garmin.fit.File;
import com.garmin.fit.FileIdMesg;
import com.garmin.fit.TimerTrigger;
import com.garmin.fit.DeveloperField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

public final class FitMessageFactory {
    /**
     * Field numbers are set directly: 1 from the manufacturer argument, 8 from the recorder name
     * or a fixed default, 2 and 3 only when minValue and maxValue exist, and 4 as the creation
     * time.
     */
    public static FileIdMesg createFileIdMesg(RideRecorder.Configuration2 configuration, int manufacturer) {
        FileIdMesg fileIdMesg = new FileIdMesg();
        fileIdMesg.setType(File.ACTIVITY);
        fileIdMesg.setFieldValue(1, 0, manufacturer, 65535);
        String name = configuration.recorderSettings.name;
        if (name != null && !name.isEmpty()) {
            fileIdMesg.setFieldValue(8, 0, configuration.recorderSettings.name, 65535);
        } else {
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

        // Field 1 is written a second time here with defaultValue; FitActivityFileEncoder passes
        // that same value as manufacturer, so the two writes agree there.
        fileIdMesg.setFieldValue(1, 0, configuration.recorderSettings.defaultValue, 65535);
        DateTime now = toDateTime(System.currentTimeMillis());
        fileIdMesg.setFieldValue(4, 0, now.getTimestamp(), 65535);
        return fileIdMesg;
    }

    /**
     * The timestamp is read as epoch milliseconds, and the trigger is whatever TimerTrigger the
     * caller passes.
     */
    public static EventMesg createTimerEvent(long timestampMillis, EventType event, TimerTrigger pauseType) {
        EventMesg timerEvent = new EventMesg();
        timerEvent.setTimestamp(toDateTime(timestampMillis));
        timerEvent.setEvent(Event.TIMER);
        timerEvent.setEventType(event);
        timerEvent.setTimerTrigger(pauseType);
        return timerEvent;
    }

    /**
     * Two nulls are equal and one null is not; otherwise the message numbers, field counts and
     * developer-field counts must match before any value is checked.
     */
    public static boolean messagesEqual(Mesg mesg1, Mesg mesg2) {
        if (mesg1 == null && mesg2 == null) {
            return true;
        } else if (mesg1 != null && mesg2 != null && mesg1.getNum()
                == mesg2.getNum()) {
            if (mesg1.getNumFields() == mesg2.getNumFields() && countDeveloperFields(mesg1) == countDeveloperFields(mesg2)) {
                Iterator i = mesg1.getFields().iterator();

                while (i.hasNext()) {
                    Field f = (Field) i.next();
                    FieldBase other = mesg2.getField(f.getNum());
                    // A field of mesg1 missing from mesg2 fails; a null value in mesg2 matches
                    // only a null in mesg1, and a non-null value must equal mesg1's.
                    if (other == null || other.getValue() == null && f.getValue() != null) {
                        return false;
                    }

                    if (!(other.getValue() == null)) {
                        if (!other.getValue().equals(f.getValue())) {
                            return false;
                        }
                    }
                }

                // Each developer field of mesg1 must find a field in mesg2 with the same
                // developer-data index and number.
                Iterator devIterator = mesg1.getDeveloperFields().iterator();

                while (devIterator.hasNext()) {
                    boolean found;
                    label105:
                    {
                        DeveloperField ma1 = (DeveloperField) devIterator.next();
                        Iterator candidates = mesg2.getDeveloperFields().iterator();

                        do {
                            if (!candidates.hasNext()) {
                                found = false;
                                break label105;
                            }

                            DeveloperField ma2 = (DeveloperField) candidates.next();
                            if (ma1.getDeveloperDataIndex() != ma2.getDeveloperDataIndex() ||
                                    ma1.getNum() != ma2.getNum()) {
                                continue;
                            }

                            // The first matching developer field decides the result, and a value
                            // that differs from the one in mesg1 fails the whole comparison.
                            if (ma2.getValue() == null && ma1.getValue() != null ||
                                    ma2.getValue() != null &&
                                    !ma2.getValue().equals(ma1.getValue()))
                                return false;
                            found = true;
                            break;
                        } while (true);
                    }

                    // A developer field of mesg1 with no counterpart in mesg2 makes the messages
                    // unequal.
                    if (!found) {
                        return false;
                    }
                }

                return true;
            }
        }

        return false;
    }

    /**
     * The count is taken by walking the iterable that getDeveloperFields returns.
     */
    private static int countDeveloperFields(Mesg mesg) {
        int count = 0;
        for (DeveloperField ignored : mesg.getDeveloperFields()) count++;
        return count;
    }

    /**
     * Date reads the value as milliseconds since the Unix epoch, and DateTime is built from that
     * Date.
     */
    public static DateTime toDateTime(long elapsedMillis) {
        Date date = new Date(elapsedMillis);
        return new DateTime(date);
    }

    /**
     * Reads the metric as an ElapsedDuration and returns its getHours() value, or fallback when
     * the bundle is null or holds no such value.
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
