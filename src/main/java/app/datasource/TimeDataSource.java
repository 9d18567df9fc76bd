/*
 * Supplies the current-time metric: each collectBatch returns a fresh set stamped with the window
 * end 'to', holding that same value as ElapsedMilliseconds. It needs no setup, so start and stop
 * do nothing and it always reports connected.
 */
package app.datasource;

import android.os.SystemClock;

import com.garmin.fit.Mesg;

import app.data.MetricSet;
import app.elapsed.ElapsedMilliseconds;
import app.metrics.Metric;
import app.metrics.RideRecorder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class TimeDataSource implements DataSource {

    @Override
    public Set<Metric.MetricType> getSupportedFields() {
        HashSet<Metric.MetricType> fields = new HashSet<>();
        fields.add(Metric.MetricType.CURRENT_TIME);
        return fields;
    }

    @Override
    public DataSourceType getSourceType() {
        return DataSourceType.TIME;
    }

    @Override
    public List<Mesg> getMessages(long timeMillis, RideRecorder.RecorderState state) {
        // No FIT messages come from this source; callers get null.
        return null;
    }

    @Override
    public boolean supports(Metric.MetricType type) {
        return type == Metric.MetricType.CURRENT_TIME;
    }

    @Override
    public MetricSet collectBatch(long from, long to) {
        // No state is kept between calls, so the result depends only on 'to' and the current
        // elapsed realtime.
        MetricSet set = new MetricSet(this, SystemClock.elapsedRealtimeNanos(),to);
        set.accumulate(Metric.MetricType.CURRENT_TIME, new ElapsedMilliseconds(to));
        return set;
    }

    @Override
    public void start() {

    }

    @Override
    public String getId() {
        return TimeDataSource.class.getSimpleName();
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public void stop() {

    }
}
