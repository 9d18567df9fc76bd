package app.chart.view;

import layers.LayerNotifierBase;

/**
 * Empty final subclass of LayerNotifierBase, registered by ChartSurfaceView as LayerNotifier.
 */
public final class ChartSurfaceVariantA extends LayerNotifierBase {}
