/*
 * Draws a single axis label through a cached buffer, with calls in a fixed order. prepareText
 * measures the text into a StaticLayout and stores its width and height in tickLength and tickGap,
 * or zeroes both when there is nothing to show. applyGravity then positions that box inside a
 * target rectangle and writes bounds. draw renders the layout into a buffer the size of bounds and
 * fills it at bounds, so it depends on applyGravity having run.
 */
package app.chart.axis;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;

import util.ChartUtils;
import app.functional.Callback;
import chart.render.Fillable;
import chart.render.RenderContext;
import chart.render.RenderSurface;
import chart.render.TextStyle;
import cursor.CursorUtil;

public class TextLayer extends TextLayerBase {

    public final TextPaint textPaint = new TextPaint();

    public StaticLayout textLayout = null;
    public final CursorUtil cacheKey = new CursorUtil();
    public final Rect bounds = new Rect();
    public boolean hasText;

    @Override
    public void dispose() {
        textLayout = null;
    }

    @Override
    public void prepareText(AxisModel axis) {

        TextStyle style = axis.getTextStyle();
        CharSequence text = axis.getLabelText();

        // Text counts only when it is non-null and non-empty and its style is visible; otherwise
        // applyGravity and draw return early.
        boolean isEmpty = text == null || text.length() == 0;

        this.hasText = isEmpty == false && style.isVisible();

        if (this.hasText) {
            createLayout(text, style);
        } else {
            // not measured, no text
            tickLength = 0;
            tickGap = 0;
        }
    }

    public void drawLayout(Canvas canvas) {
        if (textLayout != null) {
            textLayout.draw(canvas);
        }
    }

    public void createLayout(CharSequence text, TextStyle style) {

        TextPaint paint = textPaint;

        style.applyTo(paint);

        // The measured width is rounded up, so the layout is at least as wide as the text.
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
        StaticLayout layout = textLayout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        int height = layout.getHeight();

        tickLength = width;
        tickGap = height;
    }

    @Override
    public void applyGravity(Rect targetBounds, AxisModel axis) {

        if (hasText == false) {
            return;
        }

        // The value from axis.getPadding() serves as the Gravity flags that place a tickLength by
        // tickGap box inside targetBounds.
        Gravity.apply(axis.getPadding(), tickLength, tickGap, targetBounds, bounds);
    }

    @Override
    public void draw(RenderSurface surface, RenderContext context) {

        if (hasText == false) {
            return;
        }

        Rect bounds = this.bounds;
        int w = bounds.width();
        int h = bounds.height();

        // A buffer the size of bounds is looked up by cacheKey, and one is created and stored when
        // none comes back.
        Fillable buffer = ChartUtils.getOrCreate(context, cacheKey, w, h, Fillable.class);

        if (buffer == null) {
            buffer = context.createBuffer(w, h);
            context.putTexture(cacheKey, buffer);
        }

        surface.drawWithCanvas(buffer, drawCallback);
        surface.fillRect(buffer, bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    public final Callback drawCallback = new Callback() {
        @Override
        public void onResult(Object object) {
            Canvas canvas = (Canvas) object;
            // clear canvas
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            drawLayout(canvas);
        }
    };
}
