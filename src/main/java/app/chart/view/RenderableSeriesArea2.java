package app.chart.view;

import chart.layout.LayoutTarget;
import core.observable.SurfaceView;
import core.observable.TouchTarget;
import core.observable.ViewHost;

/**
 * Combines touch target, surface view, view host and layout target contracts without adding
 * members.
 */
public interface RenderableSeriesArea2 extends TouchTarget, SurfaceView, ViewHost, LayoutTarget {}
