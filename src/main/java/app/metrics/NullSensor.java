/*
 * Placeholder data source that reports itself as always connected and supports no metric. It
 * returns null rather than an empty set from getSupportedFields, so callers must check for null,
 * and its start and stop do nothing.
 */
package app.metrics;

import app.datasource.AbstractDataSource;
import app.datasource.DataSourceType;

import java.util.Set;

@Deprecated
public final class NullSensor extends AbstractDataSource {
    @Override
    public String getId() {
        return NullSensor.class.getSimpleName();
    }

    @Override
    public void onStart() {
        // nop
    }

    @Override
    public void onStop() {
        // nop
    }

    @Override
    public Set<Metric.MetricType> getSupportedFields() {
        return null;
    }

    @Override
    public DataSourceType getSourceType() {
        return DataSourceType.UNKNOWN;
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public boolean supports(Metric.MetricType metric) {
        return false;
    }

}
