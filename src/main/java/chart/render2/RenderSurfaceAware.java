package chart.render2;

/**
 * A part of a chart (an axis, a series) that is told when the surface's render surface changes.
 */
public interface RenderSurfaceAware {
    void onRenderSurfaceChanged();
}
