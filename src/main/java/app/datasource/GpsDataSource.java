/*
 * Turns location fixes into one set of position, altitude, speed, bearing and accuracy values per
 * collected window. The provider built in the constructor receives this object as its listener.
 * collectBatch drains pendingFixes up to the window end and keeps the best fix in lastFix. start
 * starts the provider and tolerates missing location permission. stop removes both fused and
 * platform location updates, then clears the held state.
 */
package app.datasource;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.location.FusedLocationProviderClient;

import app.data.MetricSet;
import app.location.GpsLocation;
import app.location.ProviderListener;
import app.metrics.Metric;
import app.metrics.RideRecorder;

import units.length.AltitudeValue;
import app.location.CoordinateValue;
import logging.Log2;
import units.speed.SpeedValue;

import com.garmin.fit.Mesg;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

public final class GpsDataSource implements DataSource, ProviderListener {

    /**
     * Each supported metric maps to itself; supports tests membership, and getSupportedFields
     * returns the key set.
     */
    public static final HashMap<Metric.MetricType, Metric.MetricType> supportedFields = new HashMap<>();

    static  {
        supportedFields.put(Metric.MetricType.LATITUDE, Metric.MetricType.LATITUDE);
        supportedFields.put(Metric.MetricType.LONGITUDE, Metric.MetricType.LONGITUDE);
        supportedFields.put(Metric.MetricType.GPS_ALTITUDE, Metric.MetricType.GPS_ALTITUDE);
        supportedFields.put(Metric.MetricType.LOCATION_ACCURACY, Metric.MetricType.LOCATION_ACCURACY);
        supportedFields.put(Metric.MetricType.ALTITUDE_ACCURACY, Metric.MetricType.ALTITUDE_ACCURACY);
        supportedFields.put(Metric.MetricType.SPEED_ACCURACY, Metric.MetricType.SPEED_ACCURACY);
        supportedFields.put(Metric.MetricType.GPS_SPEED, Metric.MetricType.GPS_SPEED);
        supportedFields.put(Metric.MetricType.BEARING, Metric.MetricType.BEARING);
    }

    public final app.location.GpsLocationProvider receiver;
    public final int flags;
    public final ConcurrentLinkedQueue<GpsLocation> pendingFixes = new ConcurrentLinkedQueue<>();
    public final AtomicReference<GpsLocation> lastFix = new AtomicReference<>(null);

    public GpsDataSource(Context context, RideRecorder.Configuration2 config) {
        this.receiver = new app.location.GpsLocationProvider(context, this, config);
        this.flags = 36|16|2|1;
    }


    @Override
    public Set<Metric.MetricType> getSupportedFields() {
        return supportedFields.keySet();
    }

    @Override
    public DataSourceType getSourceType() {
        return DataSourceType.GPS;
    }

    @Override
    public List<Mesg> getMessages(long timeMillis, RideRecorder.RecorderState state) {
        return null;
    }

    @Override
    public boolean supports(Metric.MetricType type) {
        return supportedFields.containsKey(type);
    }

    @Override
    public MetricSet collectBatch(long from, long to) {
        // take the most accurate fix queued up to 'to'
        GpsLocation best = pendingFixes.peek();
        GpsLocation last = lastFix.get();
        while (best != null && best.getTime() <= to && pendingFixes.remove(best)) {
            boolean keepLast = false;
            // A held fix inside the window (after from, up to 'to') that has an accuracy stays,
            // unless the new fix has a smaller accuracy, or an equal one with a later time.
            // Example: while holding a 12 m fix, an 8 m fix or a later 12 m fix replaces it, but a
            // 20 m fix or one without accuracy is discarded. A held fix outside the window or
            // without accuracy is always replaced.
            if (last != null && last.getTime() > from && last.getTime() <= to && last.hasAccuracy()) {
                // we have a last within the requested range
                // only replace it with a more accurate fix or a newer one of equal accuracy
                if (!best.hasAccuracy() || !(best.getAccuracy() < last.getAccuracy() || (best.getAccuracy() == last.getAccuracy() && best.getTime() > last.getTime())))
                    keepLast = true;

            }
            if (!keepLast) last = best;
            best = pendingFixes.peek();
        }

        // Stored even when null; the reported fix is built from it with the window end and the
        // flags, and its times stamp the set.
        lastFix.set(last);
        GpsLocation reportedFix = new GpsLocation(last, to, flags);
        MetricSet data = new MetricSet(this,reportedFix.getElapsedRealtimeNanos(), reportedFix.getTime());
        // All three accuracy values are always added. accuracyOf gives -1 when there is no usable
        // horizontal accuracy, and altitude and speed accuracy fall back to it when there is no
        // vertical accuracy or no positive speed accuracy.
        data.accumulate(Metric.MetricType.LOCATION_ACCURACY,new AltitudeValue(accuracyOf(reportedFix)));
        data.accumulate(Metric.MetricType.ALTITUDE_ACCURACY,new AltitudeValue((reportedFix.hasVerticalAccuracy() ? reportedFix.getVerticalAccuracyMeters() : accuracyOf(reportedFix))));
        data.accumulate(Metric.MetricType.SPEED_ACCURACY,new SpeedValue((reportedFix.hasSpeedAccuracy() && reportedFix.getSpeedAccuracyMetersPerSecond() > 0 ? reportedFix.getSpeedAccuracyMetersPerSecond() : accuracyOf(reportedFix))));
        // Coordinates are reported only for fixes that carry a horizontal accuracy.
        if (reportedFix.hasAccuracy()) {
            data.accumulate(Metric.MetricType.LONGITUDE,new CoordinateValue(reportedFix.getLongitude()));
            data.accumulate(Metric.MetricType.LATITUDE,new CoordinateValue(reportedFix.getLatitude()));
        }
        if (reportedFix.hasAltitude()) {
            data.accumulate(Metric.MetricType.GPS_ALTITUDE,new AltitudeValue((float)reportedFix.getAltitude()));
        }

        if (reportedFix.hasSpeed()) {
            data.accumulate(Metric.MetricType.GPS_SPEED,new SpeedValue(reportedFix.getSpeed()));
        }
        if (reportedFix.hasBearing()) {
            data.accumulate(Metric.MetricType.BEARING,new CoordinateValue(reportedFix.getBearing()));
        }
        return data;
    }

    /**
     * Returns -1 when the accuracy is missing or not above zero, so an accuracy of exactly 0 also
     * gives -1.
     */
    public static float accuracyOf(GpsLocation l) {
        return l.hasAccuracy() && l.getAccuracy() > 0f ? l.getAccuracy() : -1f;
    }

    @Override
    public void start() {
        if (receiver != null) {
            try {
                // A SecurityException from missing location permission is logged and swallowed, so
                // the source starts but receives no fixes.
                receiver.start();
            } catch (SecurityException ex) { // permission
                Log2.warn("a","We do not have Location permissions. No Locations will be received",ex);
            }
        }
    }

    @Override
    public String getId() {
        return GpsDataSource.class.getSimpleName();
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public void stop() {
        if (receiver != null) {
            try {
                // Any exception while removing updates is logged rather than thrown, so the queue
                // and last fix are still cleared below.
                Log2.debug("GpsLocationProvider", "stop");
                FusedLocationProviderClient fusedLocationClient = receiver.fusedClient;
                if (fusedLocationClient != null) {
                    fusedLocationClient.removeLocationUpdates(receiver.fusedCallback);
                }
                LocationManager locationManager = receiver.locationManager;
                if (locationManager != null) {
                    locationManager.removeUpdates(receiver.platformListener);
                }
            } catch (Exception ex) {
                Log2.warn("a","Exception thrown trying to stop GPS Sensor",ex);
            }
        }
        // Clearing lastFix keeps a fix from before the stop out of the next session's batches.
        pendingFixes.clear();
        lastFix.set(null);
    }
}
