package app.chart.view;

import chart.layout.LayoutTarget;
import core.observable.TouchTarget;
import core.observable.ViewHost;

/**
 * Combines touch target, view host and layout target contracts and declares nothing itself.
 */
public interface ModifierSurface extends TouchTarget, ViewHost, LayoutTarget {}
