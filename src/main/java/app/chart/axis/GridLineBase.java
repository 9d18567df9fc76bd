/*
 * Builds and draws line geometry for an axis grid. Each nested variant turns a buffer of positions
 * into segments, anchored at zero or at the far edge of the area. Two FloatValues buffers, each
 * with its own StrokeStyle, are drawn as lines: draw renders lineValues first, then fillValues.
 * dispose releases both buffers and drops both brushes. applyOffset stores an offset in tickGap
 * for the horizontal variants and in tickLength for the vertical ones, zeroing the other field.
 */
package app.chart.axis;

import chart.render.RenderContext;
import chart.render.RenderSurface;
import chart.render.Stroke;
import chart.render.StrokeStyle;

import com.ixvevio.core.model.FloatValues;

public abstract class GridLineBase extends AxisSizeBase {
    /**
     * Both buffers are passed as flat float arrays to drawLinesWithStroke; the static helpers
     * below write four floats per position.
     */
    public final FloatValues fillValues = new FloatValues();
    public final FloatValues lineValues = new FloatValues();
    public StrokeStyle fillBrush;
    public StrokeStyle lineBrush;
    public float offsetStart;
    public float offsetEnd;

    @Override
    public final void draw(RenderSurface surface, RenderContext renderContext) {
        // Draw order: lineValues first, then fillValues on top of them.
        drawValues(surface, renderContext, lineValues, lineBrush);
        drawValues(surface, renderContext, fillValues, fillBrush);
    }

    @Override
    public final void dispose() {
        fillValues.disposeItems();
        lineValues.disposeItems();
        fillBrush = null;
        lineBrush = null;
    }

    /**
     * Draws nothing when the list is empty or the style reports isVisible() false; the size check comes
     * first, so an empty list never calls into the style.
     */
    public static void drawValues(RenderSurface surface, RenderContext context, FloatValues values, StrokeStyle style) {
        if ((values.size() > 0 && style.isVisible() ? 1 : 0) == 0) {
            return;
        }
        // With a RenderCache context, the width-1 stroke is cached per style hash, so repeated
        // draws reuse one Stroke.
        Stroke stroke = context.getDefaultStroke(style);
        // The backing array may be longer than the used part, so size() bounds how much is read.
        surface.drawLinesWithStroke(values.getItemsArray(), 0, values.size(), stroke);
    }

    /**
     * The int cast drops the fraction, so an offset of 12.7 is stored as 12.
     */
    public abstract void applyOffset(float offset);

    /**
     * Implementations write into the first buffer one segment per coordinate read from the second,
     * using length and width or height to place the span ends.
     */
    public abstract void buildGeometry(FloatValues lines, FloatValues fills, float length, int width, int height, float offset);

    /**
     * Writes four floats per position: the shifted position, start, the shifted position again,
     * then end. Example: fills [10, 30], start 0, end 100 and offset 5 give [5, 0, 5, 100, 25, 0,
     * 25, 100].
     */
    public static void fillHorizontalQuads(FloatValues lines, FloatValues fills, float start, float end, float offset) {
        int size = fills.size();
        // Resized before its array is fetched, because the loop writes indexes up to size*4-1.
        lines.setSize(size * 4);
        float[] fillsArray = fills.getItemsArray();
        float[] linesArray = lines.getItemsArray();
        int index = 0;

        // With an empty input, lines is set to size 0 and nothing is written.
        for (int i = 0; i < size; ++i) {
            float yPos = fillsArray[i] - offset;
            int writeIdx = index + 1;
            linesArray[index] = yPos;
            writeIdx++;
            linesArray[writeIdx - 1] = start;
            writeIdx++;
            linesArray[writeIdx - 1] = yPos;
            index = writeIdx + 1;
            linesArray[writeIdx] = end;
        }
    }

    /**
     * Writes start, the shifted position, end, then the shifted position again. Example: fills
     * [10], start 200, end 150 and offset 0 give [200, 10, 150, 10].
     */
    public static void fillVerticalQuads(FloatValues lines, FloatValues fills, float start, float end, float offset) {
        int size = fills.size();
        lines.setSize(size * 4);
        float[] fillsArray = fills.getItemsArray();
        float[] linesArray = lines.getItemsArray();
        int index = 0;

        for (int i = 0; i < size; ++i) {
            float xPos = fillsArray[i] - offset;
            int writeIdx = index + 1;
            linesArray[index] = start;
            writeIdx++;
            linesArray[writeIdx - 1] = xPos;
            writeIdx++;
            linesArray[writeIdx - 1] = end;
            index = writeIdx + 1;
            linesArray[writeIdx] = xPos;
        }
    }

    public static final class HorizontalGrid extends GridLineBase {
        @Override
        public final void applyOffset(float offset) {
            // Horizontal variants keep the offset as tickGap and zero tickLength.
            tickLength = 0;
            tickGap = (int) offset;
        }

        @Override
        public final void buildGeometry(FloatValues lines, FloatValues fills, float length, int width, int height, float offset) {
            // The span runs from 0 to length.
            fillHorizontalQuads(lines, fills, 0.0f, length, offset);
        }
    }

    public static final class ReversedHorizontalGrid extends GridLineBase {
        @Override
        public final void applyOffset(float offset) {
            tickLength = 0;
            tickGap = (int) offset;
        }

        @Override
        public final void buildGeometry(FloatValues lines, FloatValues fills, float length, int width, int height, float offset) {
            // Anchored at the far edge: height 400 and length 50 give a span from 400 down to 350.
            float yEnd = (float) height;
            fillHorizontalQuads(lines, fills, yEnd, yEnd - length, offset);
        }
    }

    public static final class VerticalGrid extends GridLineBase {
        @Override
        public final void applyOffset(float offset) {
            // Vertical variants keep the offset as tickLength and zero tickGap.
            tickLength = (int) offset;
            tickGap = 0;
        }

        @Override
        public final void buildGeometry(FloatValues lines, FloatValues fills, float length, int width, int height, float offset) {
            // Anchored at width: width 300 and length 20 give a span from 300 down to 280.
            float xStart = (float) width;
            fillVerticalQuads(lines, fills, xStart, xStart - length, offset);
        }
    }

    public static final class ReversedVerticalGrid extends GridLineBase {
        @Override
        public final void applyOffset(float offset) {
            tickLength = (int) offset;
            tickGap = 0;
        }

        @Override
        public final void buildGeometry(FloatValues lines, FloatValues fills, float length, int width, int height, float offset) {
            // Anchored at zero, with the span running from 0 to length.
            fillVerticalQuads(lines, fills, 0.0f, length, offset);
        }
    }
}
