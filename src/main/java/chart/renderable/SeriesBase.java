/*
 * Shared base for renderables that hold a list of TextLabel points, an anchor point and four float
 * bounds, guarded by a RenderLock. Validity follows the label list: updateValidity marks it valid
 * only when labels are present.
 */
package chart.renderable;

import android.graphics.PointF;

import core.observable.Disposables;

import java.util.ArrayList;

import lock.RenderLock;

public abstract class SeriesBase extends Disposables implements Renderable {
    public final RenderLock lock;
    public final PointF anchorPoint;
    public final ArrayList<TextLabel> points;
    public boolean valid;
    public float left;
    public float top;
    public float right;
    public float bottom;

    public SeriesBase() {
        lock = new RenderLock();
        points = new ArrayList<>();
        anchorPoint = new PointF();
    }


    @Override
    public final void onDetach() {
    }

    /**
     * Call this after the points change; no other method here ever sets valid to true.
     */
    @Override
    public final void updateValidity() {
        this.valid = points.size() > 0;
    }

    @Override
    public void clear() {
        valid = false;
        points.clear();
        anchorPoint.set(Float.NaN, Float.NaN);
        left = Float.NaN;
        right = Float.NaN;
        top = Float.NaN;
        bottom = Float.NaN;
    }

    /**
     * Unlike clear, this leaves anchorPoint and the bounds untouched; trimToSize also shrinks the
     * list's backing array.
     */
    @Override
    public void dispose() {
        valid = false;
        final ArrayList<TextLabel> points = this.points;
        points.clear();
        points.trimToSize();
    }

    @Override
    public final boolean isValid() {
        return valid;
    }

    @Override
    public final RenderLock getLock() {
        return lock;
    }
}
