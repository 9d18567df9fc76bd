/*
 * Provider of rendering resources: it creates bitmap brushes and drawing buffers, hands out pens
 * and strokes by brush, scaling and width, and stores textures under keys. RenderCache implements
 * the pen, stroke and texture lookups with caching.
 */
package chart.render;

import android.graphics.Bitmap;
import android.graphics.RectF;

import core.observable.Disposable2;
import cursor.CursorUtil;

public interface RenderContext extends Disposable2 {

    Texture createBitmapBrush(Bitmap bitmap);

    Texture createBitmapBrushWithBounds(Bitmap bitmap, RectF bounds);

    Fillable createBuffer(int width, int height);

    Pen getCachedPen(float f, FillBrush fillBrush, RenderScopeMode renderScopeMode);

    Pen getPen(FillBrush brush);

    Pen getPenFor(FillBrush fillBrush, RenderScopeMode scaleMode);

    Stroke getStroke(StrokeStyle strokeStyle, float width);

    Stroke getDefaultStroke(StrokeStyle strokeStyle);

    Disposable2 getTexture(CursorUtil key);

    void putTexture(CursorUtil bitmap, Sized texture);

    void removeTexture(CursorUtil key);

}
