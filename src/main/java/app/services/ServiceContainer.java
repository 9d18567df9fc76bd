/*
 * A Holder whose class lookup falls back to an attached ServiceLocator: getByClass first asks the
 * Holder, and only when that yields null and a locator is set does it query the locator.
 * setListener and reset switch that fallback on and off, and isActive reports its state.
 */
package app.services;

import util.ChartUtils;

import core.observable.Session;
import overrides.Holder;

public final class ServiceContainer extends Holder implements Session {

    public ServiceLocator services;
    public boolean attached;

    public ServiceContainer() {
        super(11, null);
    }

    /**
     * Resets the current {@see ServiceLocator} listener.
     */
    @Override
    public void reset() {
        this.services = null;
        this.attached = false;
    }

    /**
     * Sets the current {@see ServiceLocator} listener.
     *
     * @param locator
     *         Current {@see ServiceLocator} instance
     */
    @Override
    public void setListener(final ServiceLocator locator) {
        ChartUtils.checkNotNull(
            locator,
            "IServiceContainer should be not null"
        );
        this.services = locator;
        this.attached = true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <T> T getByClass(final Class<T> serviceType) {
        final Object service = super.getByClass(serviceType);

        // A service found in the Holder always wins, so the locator is consulted only on misses
        // and only while attached.
        if (service != null || !this.attached) {
            return (T) service;
        }

        return this.services.getService(serviceType);
    }

    @Override
    public boolean isActive() {
        return this.attached;
    }
}
