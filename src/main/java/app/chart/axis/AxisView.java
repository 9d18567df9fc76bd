/*
 * Contract for a view bound to an axis: it observes the surface, holds cursor values, takes
 * themes, and accepts a drag modifier's layout updater.
 */
package app.chart.axis;

import app.chart.view.SurfaceObserver;
import chart.modifier.AxisDragModifier;
import theme.ThemeApplier;

public interface AxisView extends
        SurfaceObserver,
        AxisHost,
        ThemeApplier {

    void applyModifier(AxisDragModifier.AxisLayoutUpdater updater);

}
