/*
 * Draws a row or column of axis labels from pooled text layouts through a cached off-screen
 * buffer. layoutItems appends one PooledTextLayout per text and records the stack's thickness.
 * computeOffsets then writes one left, top, right, bottom slot of four floats per item into sizes,
 * and draw renders the items whose indices are listed in positions. VerticalStack and
 * HorizontalStack differ in the direction labels are stacked and clamped. Items accumulate across
 * layoutItems calls until dispose returns them to the pool and empties the list.
 */
package app.chart.axis;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.TextPaint;
import android.view.Gravity;

import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.model.IntegerValues;

import java.util.ArrayList;

import util.ChartUtils;
import app.chart.render.SeriesBuffers;
import app.functional.Callback;
import chart.render.Fillable;
import chart.render.RenderContext;
import chart.render.RenderSurface;
import cursor.CursorUtil;

public abstract class StackLayerBase extends AxisSizeBase {

    public final TextPaint textPaint = new TextPaint();
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();

    /**
     * Key under which the rendered buffer is cached in the RenderContext.
     */
    public final CursorUtil cacheKey = new CursorUtil();
    public final ArrayList<PooledTextLayout> items = new ArrayList<>();
    /**
     * Indices into items, in drawing order; only the listed items are drawn.
     */
    public final IntegerValues positions = new IntegerValues();
    /**
     * Four floats per item index: the left, top, right and bottom of that label's cell.
     */
    public final FloatValues sizes = new FloatValues();

    @Override
    public void dispose() {
        PooledTextLayout.recycleAll(items);
        positions.disposeItems();
        sizes.disposeItems();
    }

    public abstract void layoutItems(
            ArrayList texts,
            TextPaint paint,
            LabelStyle style
    );

    public abstract void computeOffsets(
            int layoutWidth,
            int layoutHeight,
            AxisModel axis
    );

    @Override
    public void draw(RenderSurface surface, RenderContext context) {

        // With no positions, nothing is drawn and no buffer is fetched or created.
        if (positions.size() > 0) {

            int w = surface.getPixelCount();
            int h = surface.getSaveCount();

            // The buffer takes its size from the surface's getPixelCount and getSaveCount. When
            // none comes back for this key, a new one is created and stored so later frames reuse
            // it.
            Fillable buffer = ChartUtils.getOrCreate(context, cacheKey, w, h, Fillable.class);

            if (buffer == null) {
                buffer = context.createBuffer(w, h);
                context.putTexture(cacheKey, buffer);
            }

            // The callback repaints the buffer, and the buffer is then filled over the area from
            // 0,0 to w,h.
            surface.drawWithCanvas(buffer, drawCallback);
            surface.fillRect(buffer, 0.0f, 0.0f, w, h);
        }
    }

    public final Callback drawCallback = new Callback() {

        @Override
        public void onResult(Object object) {

            Canvas canvas = (Canvas) object;
            // clear canvas
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);

            IntegerValues positions = StackLayerBase.this.positions;

            int count = positions.size();

            int[] tmpPos = positions.getItemsArray();
            float[] offsetArray = sizes.getItemsArray();

            final ArrayList<PooledTextLayout> items = StackLayerBase.this.items;

            for (int index = 0; index < count; index++) {

                // Index i selects both the layout and its cell, so i = 2 reads sizes[8] through
                // sizes[11].
                int i = tmpPos[index];
                PooledTextLayout item = items.get(i);

                int offset = i * 4;

                float l = offsetArray[offset];
                float t = offsetArray[offset + 1];
                float r = offsetArray[offset + 2];
                float b = offsetArray[offset + 3];

                // The horizontal and vertical parts are split by mask and placed independently,
                // and unknown values fall back to centering. LabelStyle always sets CENTER, so
                // both center branches run.
                int gravity = item.style.gravity;
                float w = item.textLayout.getWidth();

                float tx;
                float ty;

                int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
                int horizontalGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;

                switch (horizontalGravity) {
                    case Gravity.CENTER_HORIZONTAL: {
                        // Centers the label within its cell: l=0, r=100, w=40 gives tx=30.
                        tx = (l + r - w) / 2.0f;
                        break;
                    }
                    case Gravity.LEFT: {
                        tx = l + item.style.paddingStart;
                        break;
                    }
                    case Gravity.RIGHT: {
                        // Right-aligns inside the end padding: r=100, w=40, paddingEnd=5 gives
                        // tx=55.
                        tx = r - w - item.style.paddingEnd;
                        break;
                    }
                    default: {
                        // center
                        tx = (l + r - w) / 2.0f;
                        break;
                    }
                }

                switch (verticalGravity) {
                    case Gravity.CENTER_VERTICAL: {
                        ty = (t + b - item.textLayout.getHeight()) / 2.0f;
                        break;
                    }
                    case Gravity.TOP: {
                        ty = t + item.style.paddingTop;
                        break;
                    }
                    case Gravity.BOTTOM: {
                        ty = b - item.textLayout.getHeight() - item.style.paddingBottom;
                        break;
                    }
                    default: {
                        // center
                        ty = (t + b - item.textLayout.getHeight()) / 2.0f;
                        break;
                    }
                }

                // Restoring in finally undoes the translation even if drawing throws, so the next
                // label starts from the untranslated canvas.
                canvas.save();
                try {
                    canvas.translate(tx, ty);
                    item.textLayout.draw(canvas);
                } finally {
                    canvas.restore();
                }
            }
        }
    };

    /**
     * Labels are stacked vertically. Each cell spans the full width and is centered in height on
     * its position.
     */
    public static final class VerticalStack extends StackLayerBase {

        @Override
        public void layoutItems(ArrayList texts, TextPaint paint, LabelStyle style) {

            int count = texts.size();
            float maxWidth = 0.0f;

            final ArrayList<PooledTextLayout> items = this.items;
            items.ensureCapacity(count);

            // Texts must be CharSequences. The widest label plus its start and end padding sets
            // tickLength, so widths 30 and 42 with padding 5 and 5 give 52.
            for (int i = 0; i < count; i++) {
                PooledTextLayout layout = PooledTextLayout.obtain((CharSequence) texts.get(i), paint, style);
                maxWidth = Math.max(layout.style.paddingStart + layout.textLayout.getWidth() + layout.style.paddingEnd, maxWidth);
                items.add(layout);
            }

            tickLength = (int) maxWidth;
            tickGap = 0;
        }

        @Override
        public void computeOffsets(int layoutWidth, int layoutHeight, AxisModel axis) {

            // Positions come from the grid style data's yValues, one per item, so that array needs
            // at least items.size() entries. Each position is shifted by axis.getTickCount() and
            // truncated to int.
            float[] tmpPos = ((SeriesBuffers) axis.getGridStyle().data).yValues.getItemsArray();
            int count = items.size();

            FloatValues offsetValues = sizes;
            offsetValues.setSize(count * 4);
            float[] offsetArray = offsetValues.getItemsArray();

            boolean inverted = axis.isInverted();
            float delta = axis.getTickCount();

            int offsetIndex = 0;

            for (int i = 0; i < count; i++) {

                int position = (int) (tmpPos[i] - delta);

                PooledTextLayout layout = items.get(i);

                // This is half the padded label height, so a 20-high label at position 50 spans 40
                // to 60.
                float w = (layout.style.paddingTop + layout.textLayout.getHeight() + layout.style.paddingBottom) / 2.0f;
                float t = position - w;
                float b = position + w;

                // Clamping runs only for inverted axes and keeps the cell's height. At position 5,
                // the cell -5..15 becomes 0..20. With layoutHeight 100, the cell 85..105 becomes
                // 80..100.
                if (inverted) {
                    // top
                    if (t < 0.0f) {
                        b -= t;
                        t = 0.0f;
                    }
                    // bottom
                    if (b > layoutHeight) {
                        float correction = b - layoutHeight;
                        t -= correction;
                        b -= correction;
                    }
                }

                offsetArray[offsetIndex++] = 0.0f;
                offsetArray[offsetIndex++] = t;
                offsetArray[offsetIndex++] = layoutWidth;
                offsetArray[offsetIndex++] = b;
            }
        }
    }

    /**
     * Labels sit side by side. Each cell spans the full height and is centered in width on its
     * position.
     */
    public static final class HorizontalStack extends StackLayerBase {

        @Override
        public void layoutItems(ArrayList texts, TextPaint paint, LabelStyle style) {

            int count = texts.size();
            float maxWidth = 0.0f;

            final ArrayList<PooledTextLayout> items = this.items;
            items.ensureCapacity(count);

            for (int i = 0; i < count; i++) {
                PooledTextLayout layout = PooledTextLayout.obtain((CharSequence) texts.get(i), paint, style);
                maxWidth = Math.max(layout.style.paddingTop + layout.textLayout.getHeight() + layout.style.paddingBottom, maxWidth);
                items.add(layout);
            }

            tickLength = 0;
            // Only the tallest padded label height is recorded, in tickGap; tickLength stays 0.
            tickGap = (int) maxWidth;
        }

        @Override
        public void computeOffsets(int layoutWidth, int layoutHeight, AxisModel axis) {

            // Uses the same position source and shift as the vertical stack, including yValues.
            float[] tmpPos = ((SeriesBuffers) axis.getGridStyle().data).yValues.getItemsArray();
            int count = items.size();

            FloatValues offsetValues = sizes;
            offsetValues.setSize(count * 4);
            float[] offsetArray = offsetValues.getItemsArray();

            boolean inverted = axis.isInverted();
            float delta = axis.getTickCount();
            int offsetIndex = 0;

            for (int i = 0; i < count; i++) {
                int position = (int) (tmpPos[i] - delta);

                PooledTextLayout layout = items.get(i);

                float w = (layout.style.paddingStart + layout.textLayout.getWidth() + layout.style.paddingEnd) / 2.0f;
                float l = position - w;
                float r = position + w;

                // Inverted axes clamp horizontally the same way: with layoutWidth 100, a cell at
                // 90..130 moves to 60..100.
                if (inverted) {
                    // start
                    if (l < 0.0f) {
                        r -= l;
                        l = 0.0f;
                    }
                    // end
                    if (r > layoutWidth) {
                        float correction = r - layoutWidth;
                        l -= correction;
                        r -= correction;
                    }
                }

                offsetArray[offsetIndex++] = l;
                offsetArray[offsetIndex++] = 0.0f;
                offsetArray[offsetIndex++] = r;
                offsetArray[offsetIndex++] = layoutHeight;
            }
        }
    }
}
