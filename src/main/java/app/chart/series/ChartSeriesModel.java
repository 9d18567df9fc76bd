package app.chart.series;

import app.chart.axis.AxisModel;
import app.chart.interaction.ChartInteraction;
import chart.hittest.HitTestProvider;
import chart.hittest.HitTestResult;
import chart.render.RenderableElement;
import chart.render2.RenderSession;
import chart.render2.SessionMember;
import chart.render2.SessionTarget;
import chart.renderable.AxisRenderable;
import core.locks.ReadWriteLockHandle;
import app.chart.coordinates.ArrayConverter;
import ranges.ValueRange;
import series.DataSeries;
import theme.ThemeApplier;

/**
 * A chart series as seen by axes, hit testing, rendering and theming.
 */
public interface ChartSeriesModel extends SeriesListenable, RenderableElement, SessionTarget, ThemeApplier, SessionMember {
    DataSeries getDataSource();

    void invalidateLayout();

    int getSelectedIndex();

    ReadWriteLockHandle getAnimation();

    AxisModel getAxis();

    HitTestProvider getModifier();

    /**
     * Binds the x and y axes and the render session together in one call.
     */
    void setAxes(AxisModel xAxis, AxisModel yAxis, RenderSession session);

    ValueRange getNearestPoint(ArrayConverter xAxisModel);

    AxisRenderable getRenderData();

    /**
     * Applies zoom and scale for a hit test result.
     */
    void applyTransformation(HitTestResult interactivitySurface, float zoomFactor, float scaleFactor);

    ValueRange getXRange();

    String getTitle();

    String getSubtitle();

    ValueRange getYRange();

    ReadWriteLockHandle getLineStyle();

    boolean isEnabled();

    AxisModel getYAxis();

    void setInteraction(ChartInteraction interaction);
}
