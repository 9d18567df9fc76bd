/*
 * Builds hit-test views for the held point series. createHitTester gets the series context and
 * creates info through createInfo, which subclasses may override. It then passes both to
 * createTester. That method wraps a TextSeriesView in a ForwardingSeriesView only for the
 * CursorModifier marker.
 */
package chart.hittest;

import static util.ChartUtils.checkNotNull;

import android.content.Context;

import app.chart.modifier.CursorModifier;
import app.chart.series.GenericSeriesHolder;
import app.chart.series.PointSeriesRenderer;
import chart.view.ChartSeriesView;
import chart.view.ForwardingSeriesView;
import chart.view.TextSeriesView;

public class HitTestProviderBase extends GenericSeriesHolder<PointSeriesRenderer> implements HitTestProvider {

    public SeriesHitInfo createInfo() {
        return createSeriesInfo();
    }

    public XyHitInfo<? extends PointSeriesRenderer> createSeriesInfo() {
        return new XyHitInfo<>(series);
    }

    public ChartSeriesView createTester(Context context,
                                        SeriesHitInfo info,
                                        Class mark) {
        // Unchecked cast: any info passed here must be an XyHitInfo, which createInfo here and in
        // InterpolatingHitTestProvider produces.
        return createTester(context, (XyHitInfo<? extends PointSeriesRenderer>) info, mark);
    }

    public ChartSeriesView createTester(Context context,
                                        XyHitInfo<? extends PointSeriesRenderer> info,
                                        Class<?> mark) {
        TextSeriesView textView = new TextSeriesView(context, info);
        // Reference comparison, so only CursorModifier itself is wrapped, not a subclass of it.
        return mark == CursorModifier.class
                ? new ForwardingSeriesView(textView)
                : textView;
    }

    @Override
    public final ChartSeriesView createHitTester(Class<?> mark) {
        final Context context = series.getContext();
        final SeriesHitInfo info = createInfo();
        // Checked after createInfo runs, so info is built even when the context is null and the
        // check fails.
        checkNotNull(context, "context");
        return createTester(context, info, mark);
    }
}
