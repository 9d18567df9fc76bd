/*
 * A text view that shows an axis's cursor value as a tooltip label. Values arrive through
 * updateValue, which stores them in the CursorValueHolder, copies its formatted text into the
 * view, and requests a new layout and redraw. Applying a theme sets the text style and, through a
 * BackgroundValue cache, the background resource. setTooltipBackground sets the background
 * directly and then disables that cache, so later theme calls leave the background alone.
 */
package app.chart.axis;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.TypedValue;

import app.chart.view.VisitableTextView;
import chart.modifier.AxisDragModifier;
import chart.render.TextStyle;
import core.observable.BackgroundValue;
import theme.ChartTheme;

public class AxisLabelView extends VisitableTextView implements AxisView {
    public final CursorValueHolder axisInfo;
    public final BackgroundValue styleCache;

    public AxisLabelView (Context context, CursorValueHolder axisInfo) {
        super(context);

        // The owner callback applies a resource id as this view's background; the cache decides
        // when it is invoked.
        BackgroundValue backgroundValue = new BackgroundValue(new BackgroundValue.ViewOwner() {
            @Override
            public void update(int value) {
                setBackgroundResource(value);
            }
        });

        this.styleCache = backgroundValue;
        this.axisInfo = axisInfo;

        Resources r = context.getResources();
        // Converts 3 dp of horizontal and 1 dp of vertical padding to pixels; at a density of 2.0
        // this gives 6 px and 2 px.
        int hPadding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f, r.getDisplayMetrics()));
        int vPadding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, r.getDisplayMetrics()));
        setPadding(hPadding, vPadding, hPadding, vPadding);
    }

    @Override
    public final void applyModifier(AxisDragModifier.AxisLayoutUpdater updater) {
        // The updater receives this view itself as its result, so a drag modifier can act on it.
        updater.onResult(this);
    }

    @Override
    public final void apply(ChartTheme theme) {
        TextStyle textSeriesStyle = theme.getAxisTooltipTextStyle();

        // The size is given in raw pixels, so the theme's textSize is not scaled again by display
        // density.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSeriesStyle.textSize);
        setTextColor(textSeriesStyle.color);
        setTypeface(textSeriesStyle.typeface);

        Paint paint = getPaint();
        if (paint != null) {
            paint.setAntiAlias(textSeriesStyle.antiAlias);
        }

        int backgroundResId = theme.getAxisTooltipBackgroundResId();
        BackgroundValue cache = this.styleCache;
        // The background is skipped once setTooltipBackground has turned the cache off, or when
        // the id is unchanged, which avoids reloading the same resource.
        if (cache.enabled && cache.value != backgroundResId) {
            cache.value = backgroundResId;
            cache.applyBackground(backgroundResId);
        }
    }

    @Override
    public final void updateValue(Double value) {
        CursorValueHolder holder = this.axisInfo;
        // Order matters: the holder formats the value first, the text is then read from it, and
        // only then are layout and redraw requested, since the text width may change.
        holder.updateValue(value);
        updateText(holder);
        requestLayout();
        invalidate();
    }

    /**
     * Overridable hook; the base version shows the holder's formatted text as it is.
     */
    public void updateText(CursorValueHolder holder) {
        setText(holder.formattedText);
    }

    @Override
    public final void clear() {
        // Only the holder's state is cleared; the text already shown stays until the next
        // updateValue.
        this.axisInfo.clear();
    }

    @Override
    public final AxisModel getAxis() {
        return this.axisInfo.axis;
    }

    public final CursorValueHolder getAxisInfo() {
        return this.axisInfo;
    }

    public final void setTooltipBackground(int resId) {
        BackgroundValue cache = this.styleCache;
        // Dereferences the cache so a null cache fails here with a NullPointerException.
        cache.getClass();
        try {
            if (cache.value != resId) {
                cache.value = resId;
                cache.applyBackground(resId);
            }
        } finally {
            // Runs even if applying the background throws, so from this call on apply() never
            // changes the background.
            cache.enabled = false;
        }
    }
}
