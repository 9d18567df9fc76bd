package com.ixvevio.drawing.opengl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.View;

import chart.render.RenderSurfaceView;
import chart.render.RendererBase;
import core.observable.TouchTarget;
import util.ChartUtils;

/**
 * Stand-in for the chart vendor's OpenGL render surface, its renderer (which is not rebuilt): it
 * holds the chart's renderer and is invalidated when the chart refreshes; each frame runs the
 * renderer on a {@link BlankRenderTarget} of its size (the chart is laid out and prepared), and
 * nothing is drawn.
 */
public class GLRenderSurface extends View implements RenderSurfaceView {

    public RendererBase renderer;

    public GLRenderSurface(Context context) {
        super(context);
    }

    /** A GL surface: the chart renderer keeps no background bitmap for it. */
    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void setRenderer(RendererBase renderer) {
        this.renderer = renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (renderer != null) {
            BlankRenderTarget frame = new BlankRenderTarget(getWidth(), getHeight());
            renderer.draw(frame, frame);
        }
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
