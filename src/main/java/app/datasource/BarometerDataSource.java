/*
 * Reads the device pressure sensor and reports one pressure value per collected window.
 * onSensorChanged, called by the sensor framework, queues readings with usable accuracy.
 * collectBatch drains the readings up to the window end and keeps the best one in lastSample,
 * which is reported again in later windows that have no new readings. start registers for updates
 * and stop unregisters; both clear the queue.
 */
package app.datasource;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.garmin.fit.Mesg;

import app.data.MetricSet;
import app.metrics.Metric;
import app.metrics.RideRecorder;

import logging.Log2;
import units.pressure.PressureValue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

public final class BarometerDataSource implements DataSource, SensorEventListener {


    /**
     * One sensor reading: the pressure is values[0], the accuracy is the event's accuracy, and it
     * holds the event timestamp in nanoseconds plus the wall-clock arrival time, which
     * collectBatch compares against the window.
     */
    public static final class PressureSample {
        public final long timeMillis;
        public final long elapsedRealtimeNanos;
        public final float pressure;
        public final int accuracy;

        public PressureSample(float pressure, int accuracy, long elapsedRealtimeNanos, long timeMillis) {
            this.elapsedRealtimeNanos = elapsedRealtimeNanos;
            this.timeMillis = timeMillis;
            this.pressure = pressure;
            this.accuracy = accuracy;
        }
    }

    public final SensorManager sensorManager;
    public final Sensor pressureSensor;
    public final ConcurrentLinkedQueue<PressureSample> pendingSamples = new ConcurrentLinkedQueue<>();
    public final AtomicReference<PressureSample> lastSample = new AtomicReference<>(null);

    /**
     * The manager or the sensor may be null on a device without a barometer; start then registers
     * nothing, so no pressure is ever reported.
     */
    public BarometerDataSource(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = null;
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        }
        pressureSensor = sensor;
    }

    @Override
    public Set<Metric.MetricType> getSupportedFields() {
        HashSet<Metric.MetricType> fields = new HashSet<>();
        fields.add(Metric.MetricType.PRESSURE_CURRENT);
        return fields;
    }

    @Override
    public DataSourceType getSourceType() {
        return DataSourceType.BAROMETER;
    }

    @Override
    public List<Mesg> getMessages(long timeMillis, RideRecorder.RecorderState state) {
        // No FIT messages come from this source; callers receive null, not an empty list.
        return null;
    }

    @Override
    public boolean supports(Metric.MetricType type) {
        return type == Metric.MetricType.PRESSURE_CURRENT;
    }

    @Override
    public MetricSet collectBatch(long from, long to) {
        // take the most accurate sample queued up to 'to'
        PressureSample best = pendingSamples.peek();
        PressureSample last = lastSample.get();
        // Every reading at or before 'to' is removed. A reading replaces the held one unless the
        // held one falls inside from..to (excluding from) and has strictly higher accuracy.
        // Example: while holding an accuracy 3 reading from this window, a new accuracy 2 reading
        // is discarded, but another accuracy 3 reading replaces it.
        while (best != null && best.timeMillis <= to && pendingSamples.remove(best)) {
            boolean keepLast = false;
            if (last != null && last.timeMillis > from && last.timeMillis <= to) {
                // we have a last within the requested range
                // only replace when its not worse
                if (best.accuracy < last.accuracy)
                    keepLast = true;
            }
            if (!keepLast) last = best;
            best = pendingSamples.peek();
        }

        // Kept for later calls, so a window with no new readings repeats the previous pressure.
        lastSample.set(last);
        // Uses the chosen reading's event time, or the current elapsed realtime when there is no
        // reading.
        MetricSet set = new MetricSet(
                this,
                last != null ? last.elapsedRealtimeNanos : SystemClock.elapsedRealtimeNanos(),
                to);
        if (last != null) {
            set.accumulate(Metric.MetricType.PRESSURE_CURRENT, new PressureValue(last.pressure));
        }
        return set;
    }

    @Override
    public void start() {
        if (sensorManager != null && pressureSensor != null) {
            pendingSamples.clear();
            // The period argument is in microseconds, so this asks for about one reading per
            // second.
            sensorManager.registerListener(this, pressureSensor, 1000000);
        }
    }

    @Override
    public String getId() {
        return BarometerDataSource.class.getSimpleName();
    }

    @Override
    public boolean isConnected() {
        // Reports connected unconditionally, even when no pressure sensor exists.
        return true;
    }

    @Override
    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            pendingSamples.clear();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null || event.values == null || event.values.length <= 0)
            return;

        // Readings with accuracy at or below zero are logged and dropped, so only readings with
        // positive accuracy reach the queue.
        if (event.accuracy <= 0) {
            // 0 Unreliable, 1 == low, 2 == medium, 3 == high
            String descr;
            switch(event.accuracy) {
                case SensorManager.SENSOR_STATUS_ACCURACY_HIGH: descr = "SENSOR_STATUS_ACCURACY_HIGH"; break;
                case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM: descr = "SENSOR_STATUS_ACCURACY_MEDIUM"; break;
                case SensorManager.SENSOR_STATUS_ACCURACY_LOW: descr = "SENSOR_STATUS_ACCURACY_LOW"; break;
                case SensorManager.SENSOR_STATUS_UNRELIABLE: descr = "SENSOR_STATUS_UNRELIABLE"; break;
                case SensorManager.SENSOR_STATUS_NO_CONTACT: descr = "SENSOR_STATUS_NO_CONTACT"; break;
                default: descr = "unknown"; break;
            }
            Log2.debug("c","onSensorEvent Not trusting altitude because sensor accuracy is " + descr);
            return;
        }
        pendingSamples.add(
                new PressureSample(
                    event.values[0],
                    event.accuracy,
                    event.timestamp,
                    System.currentTimeMillis()));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
