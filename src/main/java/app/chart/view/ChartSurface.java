package app.chart.view;

import annotation.AnnotationSurface;
import app.chart.axis.TickProvider;
import chart.layout.ChartArea;
import chart.render.FillBrush;
import chart.render.RenderSurfaceView;
import chart.render.StrokeStyle;
import core.observable.Refreshable;
import core.observable.UpdateHost;
import viewport.ViewportManager;

import java.util.concurrent.locks.ReadWriteLock;

/**
 * Full chart surface contract: axes, series, annotations, layout, viewport, render surface and the
 * lock guarding them.
 */
public interface ChartSurface extends ChartSurfaceBase, Refreshable, UpdateHost {
    com.ixvevio.charting.model.b_2 getXAxes();
    com.ixvevio.charting.model.b_2 getYAxes();
    /**
     * Only event type 3 is acted on by ChartSurfaceView; other values are ignored.
     */
    void onSurfaceEvent(int type);
    com.ixvevio.charting.model.a_2 getAnnotations();

    com.ixvevio.charting.model.i_2 getRenderableSeries();
    ViewportManager getViewportManager();
    ChartArea getLayoutManager();
    RenderSurfaceView getRenderSurface();
    RenderableSeriesArea2 getRenderableSeriesArea();
    AnnotationSurface getAnnotationUnderlaySurface();
    AnnotationSurface getAnnotationOverlaySurface();
    FillBrush getRenderableSeriesAreaFillStyle();
    StrokeStyle getRenderableSeriesAreaBorderStyle();
    /**
     * Read-write lock shared by code that reads or mutates chart state.
     */
    ReadWriteLock getLock();
    /**
     * Null headers are ignored by ChartSurfaceView.
     */
    void addSurfaceView(TickProvider axisHeader);
    void removeSurfaceView(TickProvider axisHeader);
}
