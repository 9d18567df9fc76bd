/*
 * Holds one Metric per metric type, together with the source device and the moment the set was
 * started on two clocks. Producers add values with accumulate or merge. If a type is already
 * present, the new value is merged into the stored Metric through Metric.merge. Otherwise a new
 * Metric is stored. Readers fetch values through typed getters that return null on a missing type
 * or a class mismatch. The location helpers build an android Location from the latitude, longitude
 * and accuracy entries and use it to compute distance and bearing to another set.
 */
package app.data;

import android.location.Location;
import android.os.SystemClock;

import java.util.EnumMap;

import app.datasource.DataSource;
import app.datasource.DataSourceType;
import units.length.AccuracyData;
import app.location.CoordinateValue;
import app.measurement2.Measurement;
import app.metrics.Metric;

public final class MetricSet {

    /**
     * EnumMap allows at most one Metric per type and iterates in enum declaration order, which
     * fixes the order used by mergeFrom and toString.
     */
    public final EnumMap<Metric.MetricType, Metric> values = new EnumMap<>(Metric.MetricType.class);
    public final DataSource device;
    /**
     * startNanos comes from the monotonic elapsed-realtime clock, while startTimeMillis is
     * wall-clock time, so the two cannot be compared with each other.
     */
    public final long startNanos, startTimeMillis;
    public boolean isEnabled = false;
    public boolean isEbike = false;

    public MetricSet() {
        // There is no device, and both start stamps are taken now.
        this(null, SystemClock.elapsedRealtimeNanos(), System.currentTimeMillis());
    }

    public MetricSet(MetricSet fromCopy) {
        // With a null source, this behaves like the no-argument constructor. Otherwise it reuses
        // the source's device and start stamps. mergeFrom then passes every source metric through
        // merge, so the new set stores freshly constructed Metric objects rather than the source's
        // instances.
        this(
                (fromCopy != null) ? fromCopy.device : (null),
                (fromCopy != null) ? fromCopy.startNanos : SystemClock.elapsedRealtimeNanos(),
                (fromCopy != null) ? fromCopy.startTimeMillis : System.currentTimeMillis()
        );
        mergeFrom(fromCopy);
    }

    public MetricSet(DataSource device, long elapsedRealtimeNanos, long systemCurrentTimeMillis) {
        this.device = device;
        this.startNanos = elapsedRealtimeNanos;
        this.startTimeMillis = systemCurrentTimeMillis;

        // isEbike is only ever switched on here or in mergeFrom, never switched off.
        if (device != null && device.getSourceType() == DataSourceType.EBIKE) {
            isEbike = true;
        }
    }

    /**
     * The first measurement for a type creates its Metric. Later ones change the stored Metric in
     * place, so anyone holding that Metric sees the update.
     */
    public final void accumulate(Metric.MetricType type, Measurement value) {
        final Metric prevValue = values.get(type);
        if (prevValue != null) {
            prevValue.merge(value);
        } else {
            values.put(type, new Metric(type, value));
        }
    }

    /**
     * Only the argument's value reaches Metric.merge when the type exists. When it is absent, a
     * new Metric is built from the argument, so the caller's instance is never stored.
     */
    public final void merge(Metric value) {
        final Metric prevValue = values.get(value.type);
        if (prevValue != null) {
            prevValue.merge(value.value);
        } else {
            final Metric newValue = new Metric(value);
            values.put(value.type, newValue);
        }
    }

    // Helpers
    public final Float bearingTo(MetricSet end) {
        final Location start = toLocation();
        final Location endLoc = end.toLocation();

        // The values themselves are not needed, but are used as validity check
        if (start.hasAccuracy() && endLoc.hasAccuracy()) {
            return start.bearingTo(endLoc);
        }
        return null;
    }

    public final boolean contains(Metric.MetricType metricType) {
        return values.containsKey(metricType);
    }

    /**
     * Returns the distance in metres, or null under the same completeness check as bearingTo.
     */
    public final Float distanceTo(MetricSet end) {
        final Location start = toLocation();
        final Location endLoc = end.toLocation();

        // The values themselves are not needed, but are used as validity check
        if (start.hasAccuracy() && endLoc.hasAccuracy()) {
            return start.distanceTo(endLoc);
        }
        return null;
    }

    public final Metric get(Metric.MetricType type) {
        return values.get(type);
    }

    /**
     * getOfType matches the class against Metric.original, while getValueAs matches it against
     * Metric.value. Both return null instead of throwing when the type is absent or the class does
     * not match.
     */
    public final <T extends Measurement> T getOfType(Metric.MetricType type, Class<T> clazz) {
        final Metric value = get(type);
        final Measurement matched = (value != null && clazz.isInstance(value.original)) ? value.original : null;
        return (matched != null) ? ((T) matched) : null;
    }

    public final <T extends Measurement> T getValueAs(Metric.MetricType type, Class<T> clazz) {
        final Metric value = get(type);
        final Measurement matched = (value != null && clazz.isInstance(value.value)) ? value.value : null;
        return (matched != null) ? ((T) matched) : null;
    }

    public final void mergeFrom(MetricSet fromCopy) {
        if (fromCopy != null) {
            // The flag is OR-ed, so a set merged from an e-bike set stays marked as e-bike.
            isEbike |= fromCopy.isEbike;

            for (Metric value : fromCopy.values.values()) {
                merge(value);
            }
        }
    }

    public final void remove(Metric.MetricType type) {
        final Metric oldValue = values.remove(type);
    }

    public final Location toLocation() {
        // The provider name is just a label. If any input is missing or the accuracy is not
        // positive, the returned Location has no accuracy, and its latitude and longitude are left
        // unset.
        final Location result = new Location("MetricSet");
        final CoordinateValue latitude = getValueAs(Metric.MetricType.LATITUDE, CoordinateValue.class);
        final CoordinateValue longitude = getValueAs(Metric.MetricType.LONGITUDE, CoordinateValue.class);
        final AccuracyData accuracy = getValueAs(Metric.MetricType.LOCATION_ACCURACY, AccuracyData.class);
        if (latitude != null && longitude != null && accuracy != null && accuracy.getValue() > 0f) {
            result.setAccuracy(accuracy.getValue());
            result.setLatitude(latitude.getValue());
            result.setLongitude(longitude.getValue());
        }
        return result;
    }

    @Override
    public final String toString() {
        final StringBuilder result = new StringBuilder();
        for (final Metric value : values.values()) {
            // Every entry, including the last, is followed by a comma and a newline.
            result.append(value.toString() + ",\n");
        }
        return result.toString();
    }
}
