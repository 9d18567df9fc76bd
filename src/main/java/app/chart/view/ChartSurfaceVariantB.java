package app.chart.view;

import layers.LayerNotifierBase;

/**
 * Empty final subclass of LayerNotifierBase with no members of its own.
 */
public final class ChartSurfaceVariantB extends LayerNotifierBase {}
