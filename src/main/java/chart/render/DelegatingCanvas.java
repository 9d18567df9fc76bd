/*
 * Forwards drawing, clipping and frame calls to a RenderSurface chosen at run time and offsets
 * them to a sub-rectangle of it. bindTo sets the target and records the rectangle's size. It then
 * opens a frame on the target and shifts the target's origin to the rectangle's corner, so callers
 * draw in local coordinates from 0,0. release detaches the target and zeroes the size. The
 * delegate field is null until bindTo or a direct assignment and again after release, so the
 * forwarding methods need a bound target.
 */
package chart.render;

import android.graphics.Canvas;
import android.graphics.Rect;

import app.functional.Callback;
import core.observable.Disposables;

public final class DelegatingCanvas extends Disposables implements RenderSurface {
    public int width;
    public int height;

    @Override
    public void clipTo(Sized clipShape) {
        delegate.clipTo(clipShape);
    }

    /**
     * Returns the height recorded by bindTo, or 0 after release.
     */
    @Override
    public int getSaveCount() {
        return height;
    }

    @Override
    public void drawPointsWithPen(float[] pts, int offset, int count, Pen pen) {
        delegate.drawPointsWithPen(pts, offset, count, pen);
    }

    /**
     * Returns the width recorded by bindTo, or 0 after release.
     */
    @Override
    public int getPixelCount() {
        return width;
    }

    @Override
    public void drawPointsWithStroke(float[] pts, int offset, int count, Stroke stroke) {
        delegate.drawPointsWithStroke(pts, offset, count, stroke);
    }

    @Override
    public void drawWithCanvas(Fillable fillable, Callback<Canvas> drawProcedure) {
        delegate.drawWithCanvas(fillable, drawProcedure);
    }

    /**
     * Frees nothing and leaves the delegate undisposed.
     */
    @Override
    public void dispose() {}

    public RenderSurface delegate;

    /**
     * begin runs on the target before translate, and the optional clearing rectangle is drawn
     * after translate so that it lands on the bounds. Example: bounds left 10, top 20, right 110
     * and bottom 70 give width 100 and height 50, then translate(10, 20), then drawRect(0, 0, 100,
     * 50), which covers exactly those bounds.
     */
    public void bindTo(RenderSurface delegate, Rect boundsRect, boolean clearCanvas) {
        this.delegate = delegate;
        this.width = boundsRect.width();
        this.height = boundsRect.height();
        this.delegate.begin();
        this.delegate.translate(boundsRect.left, boundsRect.top);
        if (clearCanvas) {
            this.delegate.drawRect(0, 0, width, height);
        }
    }

    @Override
    public void begin() {
        delegate.begin();
    }

    @Override
    public void end() {
        delegate.end();
    }

    @Override
    public void flush() {
        delegate.flush();
    }

    /**
     * Calls save on the target before dropping it, then sets the size to 0 so that getPixelCount
     * and getSaveCount report an unbound state.
     */
    public void release() {
        delegate.save();
        delegate = null;

        width = 0;
        height = 0;
    }

    @Override
    public void applyClip(Sized clipShape) {
        delegate.applyClip(clipShape);
    }

    @Override
    public void drawLinesWithStroke(float[] pts, int offset, int count, Stroke stroke) {
        delegate.drawLinesWithStroke(pts, offset, count, stroke);
    }

    @Override
    public void drawPolygonWithStroke(float[] pts, int offset, int count, Stroke stroke) {
        delegate.drawPolygonWithStroke(pts, offset, count, stroke);
    }

    @Override
    public void drawRect(float left, float top, float right, float bottom) {
        delegate.drawRect(left, top, right, bottom);
    }

    @Override
    public void translate(float dx, float dy) {
        delegate.translate(dx, dy);
    }

    @Override
    public void drawLinesWithPen(float[] pts, int offset, int count, Pen pen) {
        delegate.drawLinesWithPen(pts, offset, count, pen);
    }

    @Override
    public void fillRect(Fillable fillable, float x1, float y1, float x2, float y2) {
        delegate.fillRect(fillable, x1, y1, x2, y2);
    }

    @Override
    public void strokeRoundRect(float x1, float y1, float x2, float y2, Stroke stroke) {
        delegate.strokeRoundRect(x1, y1, x2, y2, stroke);
    }

    @Override
    public void fillRoundRect(Fillable fillable, float x1, float y1, float x2, float y2) {
        delegate.fillRoundRect(fillable, x1, y1, x2, y2);
    }

    @Override
    public void strokeRect(float x1, float y1, float x2, float y2, Pen pen) {
        delegate.strokeRect(x1, y1, x2, y2, pen);
    }

    @Override
    public void save() {
        delegate.save();
    }
}
