package chart.modifier2;

import app.chart.view.ChartSurface;

/**
 * ChartModifierBase derived type which can only be attached to ChartSurface based parents.
 */
public final class SurfaceModifier extends ChartModifierBase<ChartSurface> {
}
