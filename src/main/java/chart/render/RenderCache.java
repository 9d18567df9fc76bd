/*
 * Base render context that memoizes pens and strokes in sparse arrays keyed by an int hash of
 * their inputs, creating each on first request through the abstract factories. Textures live in a
 * map keyed by CursorUtil, and putting or removing one disposes whatever it displaces. dispose
 * releases every cached object, stroke, pen and texture. Subclasses supply pen and stroke
 * creation, bitmap brushes with bounds, and buffers.
 */
package chart.render;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.SparseArray;

import java.util.HashMap;

import core.observable.Disposable2;
import core.observable.Disposables;
import cursor.CursorUtil;

public abstract class RenderCache extends Disposables implements RenderContext {
    /**
     * Bitmap brushes without explicit bounds map onto the whole unit square.
     */
    public static final RectF UNIT_RECT = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
    public final SparseArray<Disposable2> objectCache = new SparseArray();
    public final SparseArray<Pen> penCache = new SparseArray();
    public final SparseArray<Stroke> strokeCache = new SparseArray();
    public final HashMap<CursorUtil, Disposable2> textureCache = new HashMap();

    public abstract Pen createPen(float strokeWidth, FillBrush fillBrush, RenderScopeMode strokeScaling);

    public abstract Stroke createStroke(StrokeStyle strokeStyle, float strokeWidth);

    @Override
    public final Texture createBitmapBrush(Bitmap bitmap) {
        return createBitmapBrushWithBounds(bitmap, UNIT_RECT);
    }

    @Override
    public final Pen getCachedPen(float strokeWidth, FillBrush fillBrush, RenderScopeMode strokeScaling) {
        SparseArray<Pen> sparseArray = this.penCache;
        // The key is 31*(31*brushHash + modeHash) + widthBits, where a zero width adds 0. Lookup
        // uses only this int, so any two requests with the same key receive the same pen.
        int hc = fillBrush.hashCode() * 31;
        int hc2 = (hc + strokeScaling.hashCode()) * 31;
        int hc3 = hc2 + (strokeWidth != 0.0f ? Float.floatToIntBits(strokeWidth) : 0);
        Pen pen = (Pen) sparseArray.get(hc3);
        if (pen != null) {
            return pen;
        }
        pen = createPen(strokeWidth, fillBrush, strokeScaling);
        sparseArray.append(hc3, pen);
        return pen;
    }

    @Override
    public final Pen getPen(FillBrush fillBrush) {
        return getCachedPen(1.0f, fillBrush, RenderScopeMode.PerPrimitive);
    }

    @Override
    public final Pen getPenFor(FillBrush fillBrush, RenderScopeMode strokeScaling) {
        return getCachedPen(1.0f, fillBrush, strokeScaling);
    }

    @Override
    public final Stroke getStroke(StrokeStyle strokeStyle, float strokeWidth) {
        // The stroke key is 31 * styleHash plus the width's bits, or 0 for a zero width; for
        // example, width 1.0 adds 0x3F800000.
        int hash = strokeStyle.hashCode() * 31;
        int hc = hash + (strokeWidth != 0.0f ? Float.floatToIntBits(strokeWidth) : 0);
        SparseArray<Stroke> sparseArray = strokeCache;
        Stroke stroke = (Stroke) sparseArray.get(hc);
        if (stroke != null) {
            return stroke;
        }
        stroke = createStroke(strokeStyle, strokeWidth);
        sparseArray.append(hc, stroke);
        return stroke;
    }

    @Override
    public final Stroke getDefaultStroke(StrokeStyle strokeStyle) {
        return getStroke(strokeStyle, 1.0f);
    }

    @Override
    public final Disposable2 getTexture(CursorUtil key) {
        // Returns null when nothing is stored under the key, as HashMap.get does.
        return textureCache.get(key);
    }

    @Override
    public void dispose() {
        // Disposal order is objects, strokes, pens, then textures; the texture map is emptied
        // here.
        Disposables.disposeAll(this.objectCache);
        Disposables.disposeAll(this.strokeCache);
        Disposables.disposeAll(this.penCache);
        HashMap<CursorUtil, Disposable2> textureCache = this.textureCache;
        for (Disposable2 texture : textureCache.values()) {
            Disposables.disposeOne(texture);
        }
        textureCache.clear();
    }

    @Override
    public final void putTexture(CursorUtil key, Sized texture) {
        // put returns the texture previously stored under the key, or null for a new key, and that
        // displaced value goes to disposeOne while the new one is kept.
        Disposables.disposeOne(textureCache.put(key, texture));
    }

    @Override
    public final void removeTexture(CursorUtil key) {
        // The removed texture, or null if none was stored, goes to disposeOne.
        Disposables.disposeOne(textureCache.remove(key));
    }
}
