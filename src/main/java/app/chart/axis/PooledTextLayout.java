/*
 * Pools label text layouts. obtain takes a holder from a shared FlowBuffer and fills it with a
 * fresh StaticLayout and the given style, and recycleAll hands a list of holders back and empties
 * the list.
 */
package app.chart.axis;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.ArrayList;

import app.functional.Producer;
import core.observable.Clearable;
import flow.FlowBuffer;

public final class PooledTextLayout implements Clearable {

    public StaticLayout textLayout;
    public LabelStyle style;

    @Override
    public void clear() {
        textLayout = null;
        style = null;
    }

    public static PooledTextLayout obtain(CharSequence text, TextPaint paint, LabelStyle style) {
        PooledTextLayout layout = (PooledTextLayout) pool.acquire();

        // Width is the measured text width rounded up, so the layout is never narrower than the
        // text; it uses a 1.0 spacing multiplier, no extra spacing and no font padding.
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
        layout.textLayout = new StaticLayout(
                text,
                paint,
                width,
                style.alignment,
                1.0f, 0.0f, false
        );

        layout.style = style;

        return layout;
    }

    public static final FlowBuffer pool = new FlowBuffer(new Producer() {
        @Override
        public Object produce() {
            return new PooledTextLayout();
        }
    });

    public static void recycleAll(ArrayList items) {
        for (Object item : items) {
            pool.recycle((PooledTextLayout) item);
        }
        items.clear();
    }
}
