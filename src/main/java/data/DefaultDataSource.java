package data;

import app.chart.axis.AxisConfig;
import app.services.ServiceLocator;

/**
 * The axis' own data source: the axis found in the services it is attached to.
 */
public final class DefaultDataSource implements DataSource {

    public AxisConfig axis;

    @Override
    public boolean isActive() {
        return axis != null;
    }

    @Override
    public void setListener(ServiceLocator services) {
        axis = services.getService(AxisConfig.class);
    }

    @Override
    public void reset() {
        axis = null;
    }
}
