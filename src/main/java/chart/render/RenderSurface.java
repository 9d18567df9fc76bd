package chart.render;

import android.graphics.Canvas;

import app.functional.Callback;
import core.observable.Disposable2;

/**
 * Drawing target for chart rendering. It draws line, point and polygon arrays with a stroke or a
 * pen, and draws, fills or strokes rectangles. It also clips, translates and saves state, and
 * hands a canvas to a callback for a buffer. GridLineBase calls drawLinesWithStroke with a float
 * array, a start offset of 0 and the used size of its buffer.
 */
public interface RenderSurface extends Disposable2 {

    void applyClip(Sized sized);

    void begin();

    void clipTo(Sized sized);

    void drawLinesWithStroke(float[] verticalStops, int offset, int length, Stroke stroke);

    void drawLinesWithPen(float[] points, int offset, int length, Pen pen);

    void drawPointsWithStroke(float[] linesArray, int numPoints, int length, Stroke strokePen);

    void drawPointsWithPen(float[] linesArray, int numPoints, int length, Pen strokePen);

    void drawPolygonWithStroke(float[] linesArray, int numPoints, int length, Stroke strokePen);

    void drawRect(float left, float top, float right, float bottom);

    void drawWithCanvas(Fillable buffer, Callback<Canvas> canvasCallback);

    void end();

    void fillRect(Fillable buffer, float left, float top, float right, float bottom);

    void fillRoundRect(Fillable targetBuffer, float left, float top, float right, float bottom);

    void flush();

    int getPixelCount();

    int getSaveCount();

    void save();

    void strokeRoundRect(float left, float top, float right, float bottom, Stroke stroke);

    void strokeRect(float left, float top, float right, float bottom, Pen pen);

    void translate(float left, float top);

}
