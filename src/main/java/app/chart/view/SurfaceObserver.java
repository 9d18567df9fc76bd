/*
 * Registers and unregisters view hosts that observe a surface.
 */
package app.chart.view;

import core.observable.ViewHost;

public interface SurfaceObserver {
    void addObserver(ViewHost observer);
    void removeObserver(ViewHost observer);
}
