/*
 * Point view whose tooltip text is the hit label, if any, on its own line, followed by the Y value
 * formatted by the series axis. Each update also reapplies the tooltip colors.
 */
package chart.view;

import android.content.Context;
import android.text.SpannableStringBuilder;

import app.chart.series.ChartSeriesModel;

import chart.hittest.XyHitInfo;

public class TextSeriesView extends PointSeriesView<XyHitInfo<?>> {
    public TextSeriesView(Context context, XyHitInfo<?> delegate) {
        super(context, delegate);
    }

    @Override
    public void onUpdate(XyHitInfo<?> delegate) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // With a null label the text is only the formatted Y value, for example "12.5" rather than
        // "Temp\n12.5".
        if (delegate.label != null) {
            builder.append(delegate.label);
            builder.append("\n");
        }
        Comparable<?> yValue = delegate.yValue;
        ChartSeriesModel renderableSeries = (ChartSeriesModel) delegate.renderableSeries;
        builder.append(renderableSeries.getAxis().formatLabel(yValue));
        setText(builder);
        setSeriesColor(delegate.index);
    }
}
