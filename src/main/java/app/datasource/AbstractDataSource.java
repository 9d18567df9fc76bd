/*
 * Base for sensor sources that buffer their output in two thread-safe queues: metric batches in
 * pendingBatches and FIT messages in pendingMessages. collectBatch drains the batches that started
 * by the end of a window into one MetricSet. It first carries forward values from the previous
 * window that are not yet stale, then merges plain values and folds ranged readings (cadence,
 * power, heart rate, pedal balance and smoothness) into per-window accumulators. getMessages
 * drains queued messages up to a time and stamps them with it. start and stop empty both queues
 * before calling the subclass hooks onStart and onStop.
 */
package app.datasource;

import android.os.SystemClock;

import com.garmin.fit.DateTime;
import com.garmin.fit.DeviceInfoMesg;
import com.garmin.fit.EventMesg;
import com.garmin.fit.EventType;
import com.garmin.fit.Mesg;

import app.data.MetricSet;
import app.fit.FitMessageFactory;
import app.measurement2.RangedMeasurement;
import app.metrics.Metric;
import app.metrics.RideRecorder;

import cadence.CadenceData;
import cadence.CadenceSource;
import heartrate.HeartRateSource;
import heartrate.HeartRateValue;
import power.PowerSource;
import power.PowerValue;
import units.percent.ClampedPercentShort;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

public abstract class AbstractDataSource implements DataSource {

    /**
     * Event types that queueMessage refuses with IllegalArgumentException, filled once in the
     * static block below.
     */
    public static final HashSet controlMessageTypes = new HashSet();

    static {
        Collections.addAll(controlMessageTypes,
            EventType.START,
            EventType.STOP,
            EventType.STOP_ALL,
            EventType.STOP_DISABLE,
            EventType.STOP_DISABLE_ALL);
    }

    /**
     * Batches awaiting collectBatch, drained oldest first; a batch whose startTimeMillis is after
     * the window end stays queued for a later call.
     */
    public final ConcurrentLinkedQueue<MetricSet> pendingBatches = new ConcurrentLinkedQueue<>();
    /**
     * Filled by queueMessage and drained by getMessages in insertion order.
     */
    public final ConcurrentLinkedQueue<QueuedMessage> pendingMessages = new ConcurrentLinkedQueue<>();
    /**
     * Combined set from the previous collectBatch call; its values are the candidates for carrying
     * into the next window.
     */
    public final AtomicReference<MetricSet> lastBatch = new AtomicReference<>();
    /**
     * Per metric type, the startTimeMillis of the last batch that supplied a plain value or a
     * heart rate. collectBatch carries a type forward only while this time is newer than from
     * minus staleMillis.
     */
    public final ConcurrentHashMap<Metric.MetricType,Long> lastSeen = new ConcurrentHashMap<>();
    /**
     * Carry-forward age limit in milliseconds; a negative value disables the check, so every value
     * of the last batch is carried.
     */
    public final int staleMillis;

    /**
     * Pairs a message with the wall-clock time it was queued, so getMessages can hold it back
     * until a request time at or after that moment.
     */
    public static final class QueuedMessage {
        public final long queuedAtMillis;
        public final Mesg message;

        public QueuedMessage(long atMillis, Mesg m) {
            this.message = m;
            this.queuedAtMillis = atMillis;
        }
    }


    public AbstractDataSource() {
        this(5000);
    }

    public AbstractDataSource(int lastSeenStaleMillis) {
        this.staleMillis = lastSeenStaleMillis;
    }

    @Override
    public abstract Set<Metric.MetricType> getSupportedFields();

    @Override
    public abstract DataSourceType getSourceType();

    @Override
    public List<Mesg> getMessages(long timeMillis, RideRecorder.RecorderState state) {
        ArrayList<Mesg> list = new ArrayList<>();
        // retrieve the messages
        if (state.isInRide() && (this.isConnected() || !pendingMessages.isEmpty())) {
            while (true) {
                QueuedMessage next = pendingMessages.peek();
                // Stops at the first message queued after timeMillis, so later ones wait for a
                // later call. A failed remove means another thread took the head first, and that
                // also ends the call. Example: with timeMillis 10000, a message queued at 9500 is
                // returned and one queued at 10200 stays.
                if (next == null || next.queuedAtMillis > timeMillis || !pendingMessages.remove(next)) {
                    return list;
                }
                Mesg m = next.message;
                // Event and device info messages are copied into their typed classes and given the
                // request time, so they carry the moment they are written rather than the moment
                // they were queued.
                switch(m.getNum()) {
                    case 21: // event
                        EventMesg event = new EventMesg(m);
                        event.setTimestamp(new DateTime(new Date(timeMillis)));
                        m = event;
                        break;
                    case 23: // device info
                        DeviceInfoMesg deviceInfo = new DeviceInfoMesg(m);
                        deviceInfo.setFieldValue(253, 0, new DateTime(new Date(timeMillis)).getTimestamp(), 65535);
                        m = deviceInfo;
                        break;
                }

                // set the timestamp on messages that have one
                try {
                    // Any message class with a public setTimestamp(DateTime) gets the request
                    // time. Classes without one throw NoSuchMethodException, which is ignored, so
                    // the message is still added without a new timestamp.
                    m.getClass()
                            .getMethod("setTimestamp", new Class[]{DateTime.class})
                            .invoke(m, FitMessageFactory.toDateTime(timeMillis));
                } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {

                }
                list.add(m);
            }
        }
        return list;
    }

    @Override
    public final MetricSet collectBatch(long from, long to) {
        // Stamped with the window end. When the source is disconnected and nothing is queued, this
        // set stays empty apart from the e-bike flag.
        MetricSet accumulator = new MetricSet(this, SystemClock.elapsedRealtimeNanos(),to);
        if (this.isConnected() || !pendingBatches.isEmpty()) {
            MetricSet combined = new MetricSet(this, SystemClock.elapsedRealtimeNanos(),from);
            // copy the items of the last batch that are not stale yet to the front
            MetricSet last = lastBatch.get();
            if (last != null) {
                for (Map.Entry<Metric.MetricType,Long> e : lastSeen.entrySet()) {
                    // Example: with staleMillis 5000 and from 20000, a type last seen at 15500 is
                    // carried but one last seen at 15000 is not. Types absent from the previous
                    // batch are never carried, whatever lastSeen holds.
                    if (last.contains(e.getKey()) && (this.staleMillis < 0 || e.getValue() > (from-this.staleMillis))) {
                        combined.merge(last.get(e.getKey()));
                    }
                }
            }
            Set<Metric.MetricType> supported = this.getSupportedFields();
            if (supported != null) {
                // Cadence, power and motor power get fresh range accumulators for from..to
                // whenever the subclass lists them, before any batch is read.
                if (supported.contains(Metric.MetricType.CADENCE))
                    combined.accumulate(Metric.MetricType.CADENCE,new CadenceSource(from,to));
                if (supported.contains(Metric.MetricType.POWER))
                    combined.accumulate(Metric.MetricType.POWER,new PowerSource(from,to));
                if (supported.contains(Metric.MetricType.MOTOR_POWER))
                    combined.accumulate(Metric.MetricType.MOTOR_POWER,new PowerSource(from,to));
            }

            // Created on the first batch in this window that carries the metric, so a window with
            // no such reading gets no fresh entry for it.
            ClampedPercentShort pedalPowerBalance = null;
            ClampedPercentShort pedalSmoothnessCombined = null;
            ClampedPercentShort pedalSmoothnessLeft = null;
            ClampedPercentShort pedalSmoothnessRight = null;
            RangedMeasurement heartRate = null;
            while (true) {
                MetricSet next = pendingBatches.peek();
                // Batches starting after 'to' stay queued, and a failed remove means another
                // thread already took the head; either case ends the drain.
                if (next == null || next.startTimeMillis > to || !pendingBatches.remove(next)) {
                    next = null;
                }
                if (next == null)
                    break;
                // Only non-ranged values are merged directly and refresh lastSeen; ranged readings
                // go into the accumulators below, keyed by each batch's start time.
                for (Metric.MetricType t : next.values.keySet()) {
                    if (next.getValueAs(t, RangedMeasurement.class) == null) {
                        combined.merge(next.get(t));
                        lastSeen.put(t,next.startTimeMillis);
                    }
                }

                CadenceData cadence = next.getValueAs(Metric.MetricType.CADENCE,CadenceData.class);
                CadenceData combinedCadence = combined.getValueAs(Metric.MetricType.CADENCE,CadenceData.class);
                // A cadence reading is added at the batch start time only when combined holds a
                // cadence value with a range; otherwise it is dropped. Power and motor power below
                // follow the same rule.
                if (cadence != null && combinedCadence != null && combinedCadence.range != null) {
                    combinedCadence.range.addRange(next.startTimeMillis,cadence.getValue());
                }


                PowerValue power = next.getValueAs(Metric.MetricType.POWER,PowerValue.class);
                PowerValue combinedPower = combined.getValueAs(Metric.MetricType.POWER,PowerValue.class);
                if (power != null && combinedPower != null && combinedPower.range != null) {
                    combinedPower.range.addRange(next.startTimeMillis,power.getValue());
                }

                PowerValue motorPower = next.getValueAs(Metric.MetricType.MOTOR_POWER,PowerValue.class);
                PowerValue combinedMotorPower = combined.getValueAs(Metric.MetricType.MOTOR_POWER,PowerValue.class);
                if (motorPower != null && combinedMotorPower != null && combinedMotorPower.range != null) {
                    combinedMotorPower.range.addRange(next.startTimeMillis,motorPower.getValue());
                }

                ClampedPercentShort pbal = next.getValueAs(Metric.MetricType.PEDAL_POWER_BALANCE,ClampedPercentShort.class);
                if (pbal != null) {
                    if (pedalPowerBalance == null) {
                        pedalPowerBalance = new ClampedPercentShort(from,to);
                        combined.accumulate(Metric.MetricType.PEDAL_POWER_BALANCE, pedalPowerBalance);
                    }
                    // Each balance reading goes to notifyChange with its batch start time; the
                    // three smoothness metrics below use the same pattern.
                    pedalPowerBalance.notifyChange(next.startTimeMillis,pbal);
                }

                HeartRateValue hr = next.getValueAs(Metric.MetricType.HEARTRATE,HeartRateValue.class);
                if (hr != null) {
                    if (heartRate == null) {
                        heartRate = new HeartRateSource(from,to);
                        combined.accumulate(Metric.MetricType.HEARTRATE, heartRate);
                    }
                    if (heartRate.range != null) {
                        heartRate.range.addRange(next.startTimeMillis,hr.getValue());
                    }
                    // Refreshed even when the range is missing, which keeps heart rate eligible
                    // for carry-over into later windows.
                    lastSeen.put(Metric.MetricType.HEARTRATE,next.startTimeMillis);
                }

                ClampedPercentShort psmc = next.getValueAs(Metric.MetricType.PEDAL_SMOOTHNESS_COMBINED,ClampedPercentShort.class);
                ClampedPercentShort psml = next.getValueAs(Metric.MetricType.PEDAL_SMOOTHNESS_LEFT,ClampedPercentShort.class);
                ClampedPercentShort psmr = next.getValueAs(Metric.MetricType.PEDAL_SMOOTHNESS_RIGHT,ClampedPercentShort.class);

                if (psmc != null) {
                    if (pedalSmoothnessCombined == null) {
                        pedalSmoothnessCombined = new ClampedPercentShort(from,to);
                        combined.accumulate(Metric.MetricType.PEDAL_SMOOTHNESS_COMBINED, pedalSmoothnessCombined);
                    }
                    pedalSmoothnessCombined.notifyChange(next.startTimeMillis,psmc);
                }

                if (psml != null) {
                    if (pedalSmoothnessLeft == null) {
                        pedalSmoothnessLeft = new ClampedPercentShort(from,to);
                        combined.accumulate(Metric.MetricType.PEDAL_SMOOTHNESS_LEFT, pedalSmoothnessLeft);
                    }
                    pedalSmoothnessLeft.notifyChange(next.startTimeMillis,psml);
                }

                if (psmr != null) {
                    if (pedalSmoothnessRight == null) {
                        pedalSmoothnessRight = new ClampedPercentShort(from,to);
                        combined.accumulate(Metric.MetricType.PEDAL_SMOOTHNESS_RIGHT, pedalSmoothnessRight);
                    }
                    pedalSmoothnessRight.notifyChange(next.startTimeMillis,psmr);
                }
            }
            // Saved so the next call can carry this window's fresh values forward.
            lastBatch.set(combined);
            accumulator.mergeFrom(combined);
        }
        // EBIKE sources mark the result even when it holds no values.
        if (this.getSourceType() == DataSourceType.EBIKE) {
            accumulator.isEbike = true;
        }
        return accumulator;
    }

    @Override
    public final void start() {
        // Leftovers from an earlier session are dropped before the subclass starts producing new
        // data.
        pendingBatches.clear();
        pendingMessages.clear();
        onStart();
    }

    public abstract void onStart();

    @Override
    public abstract String getId();

    public abstract void onStop();

    /**
     * Queues a FIT message to be returned by getMessages.
     * Throws for message types that cannot be queued.
     */
    public final void queueMessage(Mesg message) {
        boolean queue = true;
        switch(message.getNum()) {
            case 21: // event
                // Copied only to read the event type; the original object is what gets queued.
                EventMesg event = new EventMesg(message);
                queue = !controlMessageTypes.contains(event.getEventType());
                if (!queue) {
                    throw new IllegalArgumentException("Event type queueing not supported");
                }
                break;
            case 0:
            case 20:
            case 206:
            case 207:
                throw new IllegalArgumentException("Mesg type queueing not supported");
        }
        // Stamped with the current wall-clock time, so getMessages releases it only for a request
        // time at or after now.
        if (queue)
            pendingMessages.add(new QueuedMessage(System.currentTimeMillis(),message));
    }

    @Override
    public final void stop() {
        // Anything still buffered is discarded before onStop runs.
        pendingBatches.clear();
        pendingMessages.clear();
        onStop();
    }
}
