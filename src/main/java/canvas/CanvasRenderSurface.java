package canvas;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import chart.render.RenderSurfaceView;
import chart.render.RendererBase;
import core.observable.TouchTarget;
import util.ChartUtils;

/**
 * Stand-in for the chart library's canvas render surface (the layout editor's preview), a renderer,
 * which is not rebuilt: it holds the chart's renderer and is invalidated when the chart refreshes, but draws nothing.
 */
public final class CanvasRenderSurface extends View implements RenderSurfaceView {

    public RendererBase renderer;

    public CanvasRenderSurface(Context context) {
        super(context);
    }

    /** Not a GL surface: the chart renderer would keep a background bitmap for it. */
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void setRenderer(RendererBase renderer) {
        this.renderer = renderer;
    }

    @Override
    public void refresh() {
        postInvalidate();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean hitTest(float x, float y) {
        return ChartUtils.containsPoint(this, x, y);
    }

    @Override
    public boolean dispatchTouch(PointF offset, TouchTarget parent) {
        ChartUtils.translateViewPoint(this, offset, parent);
        return false;
    }
}
