package com.ixvevio.drawing.opengl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import app.functional.Callback;
import chart.render.FillBrush;
import chart.render.Fillable;
import chart.render.Pen;
import chart.render.RenderContext;
import chart.render.RenderScopeMode;
import chart.render.RenderSurface;
import chart.render.Sized;
import chart.render.Stroke;
import chart.render.StrokeStyle;
import chart.render.Texture;
import core.observable.Disposable2;
import cursor.CursorUtil;

/**
 * Stand-in for the vendor's GL drawing target and its pens and textures (the GL renderer is not
 * rebuilt): one frame of the given size, in which every drawing call draws nothing, so the chart's
 * renderer can lay the chart out and prepare it as it does for a real frame.
 */
public final class BlankRenderTarget implements RenderSurface, RenderContext {

    public final int width;
    public final int height;

    public BlankRenderTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A pen, stroke, texture or buffer that draws nothing. */
    public static final class Blank implements Pen, Stroke, Texture, Fillable {
        public final int width;
        public final int height;
        public final float thickness;

        public Blank(int width, int height, float thickness) {
            this.width = width;
            this.height = height;
            this.thickness = thickness;
        }

        @Override public float getThickness() { return thickness; }
        @Override public int getStrokeWidth() { return (int) thickness; }
        @Override public int getHeight() { return height; }
        @Override public int getWidth() { return width; }
        @Override public void dispose() { }
        @Override public void close() { }
    }

    // The frame's size: the renderer reads it as the pixel and save counts.
    @Override public int getPixelCount() { return width; }
    @Override public int getSaveCount() { return height; }

    @Override public void applyClip(Sized sized) { }
    @Override public void begin() { }
    @Override public void clipTo(Sized sized) { }
    @Override public void drawLinesWithStroke(float[] points, int offset, int length, Stroke stroke) { }
    @Override public void drawLinesWithPen(float[] points, int offset, int length, Pen pen) { }
    @Override public void drawPointsWithStroke(float[] points, int offset, int length, Stroke stroke) { }
    @Override public void drawPointsWithPen(float[] points, int offset, int length, Pen pen) { }
    @Override public void drawPolygonWithStroke(float[] points, int offset, int length, Stroke stroke) { }
    @Override public void drawRect(float left, float top, float right, float bottom) { }
    @Override public void drawWithCanvas(Fillable buffer, Callback<Canvas> canvasCallback) { }
    @Override public void end() { }
    @Override public void fillRect(Fillable buffer, float left, float top, float right, float bottom) { }
    @Override public void fillRoundRect(Fillable buffer, float left, float top, float right, float bottom) { }
    @Override public void flush() { }
    @Override public void save() { }
    @Override public void strokeRoundRect(float left, float top, float right, float bottom, Stroke stroke) { }
    @Override public void strokeRect(float left, float top, float right, float bottom, Pen pen) { }
    @Override public void translate(float left, float top) { }

    @Override public Texture createBitmapBrush(Bitmap bitmap) { return new Blank(bitmap.getWidth(), bitmap.getHeight(), 0f); }
    @Override public Texture createBitmapBrushWithBounds(Bitmap bitmap, RectF bounds) { return createBitmapBrush(bitmap); }
    @Override public Fillable createBuffer(int width, int height) { return new Blank(width, height, 0f); }
    @Override public Pen getCachedPen(float width, FillBrush fillBrush, RenderScopeMode mode) { return new Blank(0, 0, width); }
    @Override public Pen getPen(FillBrush brush) { return new Blank(0, 0, 0f); }
    @Override public Pen getPenFor(FillBrush fillBrush, RenderScopeMode mode) { return new Blank(0, 0, 0f); }
    @Override public Stroke getStroke(StrokeStyle strokeStyle, float width) { return new Blank(0, 0, width); }
    @Override public Stroke getDefaultStroke(StrokeStyle strokeStyle) { return new Blank(0, 0, strokeStyle.strokeWidth); }
    @Override public Disposable2 getTexture(CursorUtil key) { return null; }
    @Override public void putTexture(CursorUtil key, Sized texture) { }
    @Override public void removeTexture(CursorUtil key) { }

    @Override public void dispose() { }
    @Override public void close() { }
}
