/*
 * The contract a chart series model exposes: its data source and whether it has data, its x and y
 * axes and value ranges, render data, hit testing, styles, title and subtitle, selection, and
 * interaction. It joins the listener, renderable, session, theme and render-surface contracts.
 * setAxes takes both axes together with the render session that the series draws in.
 */
package app.chart.series;

import app.chart.axis.AxisModel;
import app.chart.interaction.ChartInteraction;
import chart.hittest.HitTestProvider;
import chart.hittest.HitTestResult;
import chart.render.RenderableElement;
import chart.render2.RenderSession;
import chart.render2.RenderSurfaceAware;
import chart.render2.SessionRenderable;
import chart.renderable.AxisRenderable;
import lock.RenderLock;
import app.chart.coordinates.ArrayConverter;
import ranges.Range;
import series.DataSeries;
import theme.ThemeApplier;

public interface ChartSeriesModel extends SeriesListenable, RenderableElement, SessionRenderable, ThemeApplier, RenderSurfaceAware {
    DataSeries getDataSource();

    boolean hasData();

    void invalidateLayout();

    int getSelectedIndex();

    RenderLock getAnimation();

    AxisModel getAxis();

    HitTestProvider getModifier();

    void setAxes(AxisModel xAxis, AxisModel yAxis, RenderSession session);

    Range getNearestPoint(ArrayConverter xAxisModel);

    AxisRenderable getRenderData();

    void applyTransformation(HitTestResult interactivitySurface, float zoomFactor, float scaleFactor);

    Range getXRange();

    String getTitle();

    String getSubtitle();

    Range getYRange();

    RenderLock getLineStyle();

    boolean isEnabled();

    AxisModel getYAxis();

    void setInteraction(ChartInteraction interaction);
}
