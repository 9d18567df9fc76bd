/*
 * Declares what an axis exposes to the rest of the chart. This covers its data, visible and
 * double-typed ranges, and value and label formatting. It also covers title, units and format
 * text, and the brushes used for strokes, fills, points and areas. Flags report locking,
 * auto-fitting, stacking, highlighting, animation and touch. It also inherits service lookup,
 * update hosting, refresh, theme application and session contracts, so one implementation answers
 * all of these queries.
 */
package app.chart.axis;

import app.services.ServicesProvider;
import chart.render.FillBrush;
import chart.render.StrokeStyle;
import core.observable.Refreshable;
import core.observable.Session;
import core.observable.UpdateHost;
import lock.RenderLock;
import app.chart.coordinates.ArrayConverter;
import app.chart.RenderPass;
import ranges.Range;
import theme.ThemeApplier;

public interface AxisConfig extends
        ServicesProvider,
        UpdateHost,
        Refreshable,
        ThemeApplier,
        Session {

    Range getDataSource();

    Range<Double> getDoubleDataSource();

    /**
     * Two formatters are declared: formatValue takes a Double, while formatLabel takes any
     * Comparable.
     */
    CharSequence formatValue(Double value);

    String getTitle();

    String getAxisId();

    RenderPass getTitleStyle();

    CharSequence getLabelText();

    boolean isLabelVisible();

    RenderPass getCursorStyle();

    AutoRangeMode getAxisKind();

    ArrayConverter getMarkerStyle();

    void invalidate();

    String getUnits();

    boolean isAutoFit();

    int getSeriesCount();

    Comparable getMinValue();

    RenderPass getGridStyle();

    boolean isRangeLocked();

    StrokeStyle getBrush();

    boolean isStacked();

    Range getRangeFor(boolean highestCurrent);

    Range getVisibleRange();

    Comparable getMaxValue();

    String getFormat();

    FillBrush getFillBrush();

    boolean isHighlighted();

    float getSpacing();

    Range getRange();

    boolean isSelectable();

    StrokeStyle getStrokeBrush();

    StrokeStyle getPointBrush();

    /**
     * Unlike getMarkerStyle, this converter lookup takes a range as its argument.
     */
    ArrayConverter getStyleFor(Range bounds);

    void setRange(Range newRange);

    float getScale();

    CharSequence formatLabel(Comparable value);

    RenderLock getPalette();

    boolean isAnimating();

    StrokeStyle getAreaBrush();

    int getIndex();

    boolean isTouchEnabled();

    boolean isInteractive();

    boolean isExpanded();

}
