/*
 * Holds the attach state for the layout: setListener stores the services, resolves the
 * ChartSurface from them and sets the flag; reset drops all three; isActive reports the flag.
 */
package chart.layout;

import app.chart.view.ChartSurface;
import app.services.ServiceLocator;

/**
 * Base holding the bound services, the chart surface and the attached state.
 */
public abstract class ChartLayoutBase implements ChartArea {

    /**
     * Lower bound for plot width and height in measure, applied even when there are no inner axes.
     */
    protected static final int MIN_PLOT_SIZE = 10;

    public ChartSurface surface;

    public ServiceLocator services;

    public boolean attached;

    @Override
    public final void reset() {
        surface = null;
        services = null;

        attached = false;
    }

    @Override
    public final void setListener(ServiceLocator sessionService) {
        this.services = sessionService;

        surface = services.getService(ChartSurface.class);
        attached = true;
    }

    @Override
    public final boolean isActive() {
        return attached;
    }
}
