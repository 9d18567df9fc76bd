/*
 * Base contract for any chart surface: service host, context, motion and touch source, theme
 * applier and view, plus a modifier surface and theme id.
 */
package app.chart.view;

import binding.CollectionHost;
import core.observable.ContextProvider;
import core.observable.SurfaceView;
import core.observable.TouchTarget;
import theme.ThemeApplier;
import touch.MotionEventSource;

public interface ChartSurfaceBase extends CollectionHost, ContextProvider, MotionEventSource, TouchTarget, ThemeApplier, SurfaceView {
    ModifierSurface getModifierSurface();

    int getTheme();
}
