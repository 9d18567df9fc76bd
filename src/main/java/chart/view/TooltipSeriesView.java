/*
 * Text view used as a tooltip. Its background is a GradientDrawable it owns, so fill, stroke and
 * text color can each be set through the tooltip setters. It holds the hit info it shows and
 * clears it on clear. It counts as active only between setListener and reset, and applying a theme
 * changes nothing.
 */
package chart.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import chart.hittest.HitInfoBase;

import app.chart.view.VisitableTextView;

import core.observable.Clearable;
import core.observable.Session;

import app.services.ServiceLocator;

import theme.ChartTheme;
import theme.ThemeApplier;

public abstract class TooltipSeriesView<T extends HitInfoBase> extends VisitableTextView implements SeriesViewBase, Clearable, Session, ThemeApplier {
    public final GradientDrawable background = new GradientDrawable();
    public final T delegate;
    public final int strokeWidth;
    public boolean attached;

    public TooltipSeriesView(Context context, T delegate) {
        super(context);
        this.delegate = delegate;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 3 dp of padding on every side, rounded to whole pixels.
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f, metrics));
        setPadding(padding, padding, padding, padding);
        // Unit 1 is COMPLEX_UNIT_DIP, so the stroke is 2 dp rounded to pixels, for example 6 px at
        // density 3.
        strokeWidth = Math.round(TypedValue.applyDimension(1, 2.0f, metrics));
        setBackground(background);
    }

    @Override
    public final void reset() {
        attached = false;
    }

    @Override
    public final void setListener(ServiceLocator locator) {
        attached = true;
    }

    @Override
    public final void apply(ChartTheme theme) {
    }

    @Override
    public final void clear() {
        delegate.clear();
    }

    @Override
    public final boolean isActive() {
        return attached;
    }

    public final void setSeriesColor(int color) {
        // The fill keeps the series color at alpha 178 (0.7 × 255 = 178.5, truncated), while the
        // stroke uses the color unchanged.
        setTooltipBackgroundColor(androidx.core.graphics.ColorUtils.setAlphaComponent(color, (int) (0.7f * 255)));
        setTooltipStroke(color);
        setTooltipTextColor(util.ChartUtils.contrastingTextColor(delegate.index));
    }

    @Override
    public final void setTooltipBackgroundColor(int color) {
        background.setColor(color);
    }

    @Override
    public final void setTooltipStroke(int color) {
        background.setStroke(strokeWidth, color);
    }

    @Override
    public final void setTooltipTextColor(int color) {
        setTextColor(color);
    }
}
