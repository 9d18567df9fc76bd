/*
 * Base for sessions that take one AxisConfig from a ServiceLocator, cast it to the subtype given
 * at construction and drop it on reset. isActive reports whether a service was taken since the
 * last reset.
 */
package app.lifecycle;

import util.ChartUtils;

import app.chart.axis.AxisConfig;
import app.services.ServiceLocator;

public abstract class ServiceHolder<T extends AxisConfig> implements ServiceAware {

    public final Class<T> serviceType;

    public T service;
    public boolean attached;

    public ServiceHolder(final Class<T> serviceType) {
        super();

        this.serviceType = serviceType;
    }

    @Override
    public final void reset() {
        this.service  = null;
        this.attached = false;
    }

    @Override
    public final void setListener(final ServiceLocator listenerType) {
        final AxisConfig existing = listenerType.getService(AxisConfig.class);

        // When the locator returns the object already held, nothing changes; in particular a null
        // result while nothing is held leaves attached false.
        if (this.service == existing) {
            return;
        }

        this.service  = (T) ChartUtils.castTo(this.serviceType, existing);
        this.attached = true;
    }

    @Override
    public final boolean isActive() {
        return this.attached;
    }
}
