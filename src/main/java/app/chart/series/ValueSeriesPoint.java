/*
 * A chart value point: a numeric value, a selection flag, brush, text and stroke styles, and
 * listeners for value changes.
 */
package app.chart.series;

import chart.render.FillBrush;
import chart.render.StrokeStyle;
import chart.render.TextStyle;
import core.observable.UpdateHost;
import theme.ThemeApplier;

public interface ValueSeriesPoint extends ThemeApplier, UpdateHost {
    void addValueListener(AttachListener listener);

    FillBrush getBrushStyle();

    TextStyle getFillStyle();

    void setSelected(boolean selected);

    StrokeStyle getRenderPassData();

    boolean isSelected();

    void removeValueListener(AttachListener listener);

    void setValueListener(AttachListener listener);

    double getValue();

    void notifyValueChanged(AttachListener listener);
}
