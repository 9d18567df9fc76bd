/*
 * Contract of a full chart surface: axis, annotation and series collections, the viewport and
 * layout managers, render and annotation surfaces, series-area styles and a read-write lock. It
 * adds refresh and update hosting to the base surface contract, and lets axis header views be
 * added to or removed from the surface.
 */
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
import com.ixvevio.charting.model.AnnotationCollection;
import com.ixvevio.charting.model.AxisCollection;
import com.ixvevio.charting.model.RenderableSeriesCollection;

import java.util.concurrent.locks.ReadWriteLock;

public interface ChartSurface extends ChartSurfaceBase, Refreshable, UpdateHost {
    AxisCollection getXAxes();
    AxisCollection getYAxes();
    /**
     * ChartSurfaceView acts only on type 3, by publishing its theme message; it ignores every
     * other value.
     */
    void onSurfaceEvent(int type);
    AnnotationCollection getAnnotations();

    RenderableSeriesCollection getRenderableSeries();
    ViewportManager getViewportManager();
    ChartArea getLayoutManager();
    RenderSurfaceView getRenderSurface();
    RenderableSeriesArea2 getRenderableSeriesArea();
    AnnotationSurface getAnnotationUnderlaySurface();
    AnnotationSurface getAnnotationOverlaySurface();
    FillBrush getRenderableSeriesAreaFillStyle();
    StrokeStyle getRenderableSeriesAreaBorderStyle();
    ReadWriteLock getLock();
    /**
     * ChartSurfaceView adds the header's view to its axis modifier area and ignores null.
     */
    void addSurfaceView(TickProvider axisHeader);
    void removeSurfaceView(TickProvider axisHeader);
    /**
     * The step of the frame being drawn: 0 background, 1 series area, 2 axes, 3 done.
     */
    void setRenderPhase(int phase);
    int getPaddingLeft();
    int getPaddingTop();
    int getPaddingRight();
    int getPaddingBottom();
}
