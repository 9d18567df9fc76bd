/*
 * Axis modifier that picks a text layer for the axis label offset on attach, then forwards draw
 * and release to it. RIGHT and LEFT use rotated canvases and TOP uses a plain TextLayer. BOTTOM
 * uses a TextLayer only while labels are visible; other offsets keep the previous layer. The axis
 * cache, state, layout and ticks are then refreshed.
 */
package app.chart.axis;

import chart.render.RenderContext;
import chart.render.RenderSurface;
import core.observable.Disposables;

import static app.chart.axis.LabelPosition.BOTTOM;
import static app.chart.axis.LabelPosition.LEFT;
import static app.chart.axis.LabelPosition.RIGHT;
import static app.chart.axis.LabelPosition.TOP;

public final class TextDelegate extends AxisModifierBase implements Selectable {

    public TextLayerBase delegate;
    public int cachedWidth;
    public int cachedHeight;

    @Override
    public void onAttachedToAxis(AxisModel axis) {

        switch (axis.getLabelOffset()) {

            case RIGHT:
                delegate = new RotatedRightCanvas();
                break;

            case LEFT:
                delegate = new RotatedLeftCanvas();
                break;

            case TOP:
                delegate = new TextLayer();
                break;

            case BOTTOM:
                delegate = axis.isLabelsVisible()
                        ? new TextLayer()
                        : new RotatedRightCanvas();
                break;
        }

        // keep the chosen layer across the axis updates below
        final TextLayerBase tmp = delegate;

        axis.clearCache();
        axis.resetState();
        axis.updateLayout();
        axis.invalidateTicks();

        delegate = tmp;
    }

    @Override
    public void releaseResources() {
        Disposables.disposeOne(delegate);
        delegate = null;
    }

    @Override
    public void draw(RenderSurface surface, RenderContext context) {
        delegate.draw(surface, context);
    }

    /**
     * Disposes the layer but keeps the reference; releaseResources disposes it and also drops it.
     */
    @Override
    public void release() {
        delegate.dispose();
    }
}
