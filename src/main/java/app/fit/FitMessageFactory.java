package app.fit;

import app.data.MetricSet;
import app.elapsed.ElapsedDuration;
import app.metrics.Metric;
import app.metrics.RideRecorder;
import com.garmin.fit.Mesg;
import com.garmin.fit.f0_2;
import com.garmin.fit.g0_2;
import com.garmin.fit.h0_2;
import com.garmin.fit.n0_2;
import com.garmin.fit.o0_2;
import com.garmin.fit.t_2;
import com.garmin.fit.w0_2;
import com.garmin.fit.w2_2;
import com.garmin.fit.w_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

public final class FitMessageFactory {
    /**
     * Field 1 is set twice, and the later value from defaultValue replaces the manufacturer
     * argument.
     */
    public static w0_2 createFileIdMesg(RideRecorder.Configuration2 configuration, int manufacturer) {
        w0_2 fileIdMesg = new w0_2();
        fileIdMesg.l();
        fileIdMesg.k(manufacturer, 1, 65535);
        String name = configuration.recorderSettings.name;
        if (name != null && !name.isEmpty()) {
            fileIdMesg.k(configuration.recorderSettings.name, 8, 65535);
        } else {
            // Used when no recorder name is configured.
            fileIdMesg.k("Ride Recorder Android", 8, 65535);
        }

        Integer setting = configuration.recorderSettings.minValue;
        if (setting != null) {
            fileIdMesg.k(setting, 2, 65535);
        }

        setting = configuration.recorderSettings.maxValue;
        if (setting != null) {
            fileIdMesg.k((long) setting.intValue(), 3, 65535);
        }

        fileIdMesg.k(configuration.recorderSettings.defaultValue, 1, 65535);
        t_2 now = toDateTime(System.currentTimeMillis());
        fileIdMesg.k(now.b(), 4, 65535);
        return fileIdMesg;
    }

    public static g0_2 createTimerEvent(long timestampMillis, h0_2 event, w2_2 pauseType) {
        g0_2 timerEvent = new g0_2();
        timerEvent.s(toDateTime(timestampMillis));
        timerEvent.p(f0_2.TIMER);
        timerEvent.q(event);
        timerEvent.r(pauseType);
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
                    n0_2 f = (n0_2) i.next();
                    o0_2 other = mesg2.d(f.c);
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
                        w_2 ma1 = (w_2) devIterator.next();
                        Iterator candidates = mesg2.e.iterator();

                        do {
                            if (!candidates.hasNext()) {
                                found = false;
                                break label105;
                            }

                            w_2 ma2 = (w_2) candidates.next();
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

    public static t_2 toDateTime(long elapsedMillis) {
        Date date = new Date(elapsedMillis);
        return new t_2(date);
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
