/*
 * Draws one chart frame. draw takes the chart's read lock and opens a RenderSession flagged with
 * glSurface, then calls drawWithValidation. drawWithValidation checks the chart's required parts
 * and, while the chart's suspender is held, calls canRender. canRender read-locks series line
 * styles and axis palettes, measures the layout, and binds axes to series and annotations. When
 * canRender returns true, axes and series are painted into the context, and drawSurface then
 * composes the background, the series area, the border and the axes in order. updateSurface must
 * run before draw, because it sets glSurface and decides whether a background cache exists. The
 * painters, the deferred list and the vertex array are reused on every frame.
 */
package chart.render2;

import util.ChartUtils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

import app.chart.axis.AxisConfig;
import app.chart.axis.AxisModel;
import app.chart.series.ChartSeriesModel;
import app.chart.view.ChartSurface;
import app.collection.observable.ObservableList;
import app.functional.Check;
import app.functional.Size;

import annotation.Annotation;

import chart.layout.ChartArea;
import chart.layout.ChartLayout;

import chart.render.DelegatingCanvas;
import chart.render.FillBrush;
import chart.render.RenderContext;
import chart.render.RenderSurface;
import chart.render.RenderSurfaceView;
import chart.render.RendererBase;
import chart.render.Sized;
import chart.render.Stroke;
import chart.render.StrokeStyle;
import chart.render.Texture;

import com.ixvevio.charting.model.AnnotationCollection;
import com.ixvevio.charting.model.AxisCollection;
import com.ixvevio.charting.model.RenderableSeriesCollection;

import core.observable.SurfaceView;
import core.observable.UpdateHost;
import core.observable.UpdateSuspender;

import cursor.CursorUtil;

import lock.RenderLock;

import viewport.DefaultViewportManager;
import viewport.ViewportManager;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;

public final class ChartRenderer implements RendererBase {
    /**
     * Passes for an axis whose isRangeLocked is true; canRender combines its result over the X and
     * Y collections into hasValidRanges.
     */
    public static final Check validRangeCheck = new Check() {
        @Override
        public final boolean test(Object o) {
            return ((AxisModel)o).isRangeLocked();
        }
    };
    /**
     * Passes for an enabled series; canRender uses it only to choose a warning, never to block
     * rendering.
     */
    public static final Check enabledCheck = new Check() {
        @Override
        public final boolean test(Object o) {
            return ((ChartSeriesModel)o).isEnabled();
        }
    };
    public final ChartSurface chart;
    /**
     * Scratch array reused by every border draw, holding four segments of (x0, y0, x1, y1), so no
     * allocation happens per frame.
     */
    public final float[] borderVertices = new float[4 * 4/* 4 lines, 4 coordinates each */];
    /**
     * Bound to the series-area rectangle at the start of each drawSurface and released after the
     * border, before the axes are drawn to the full surface.
     */
    public final DelegatingCanvas areaPainter = new DelegatingCanvas();
    /**
     * Collects what each axis renders into the area; drawSurface flushes and disposes it in a
     * finally block.
     */
    public final AxisPainter axisPainter = new AxisPainter();
    /**
     * Per-frame scratch list; it is cleared in a finally block, so it is empty between frames even
     * after a failed draw.
     */
    public final ArrayList<ChartSeriesModel> deferredSeries = new ArrayList<>();
    /**
     * Null when the surface was ready at updateSurface time; in that case drawSurface skips the
     * background step.
     */
    public BackgroundCache backgroundCache;
    /**
     * Passed to each RenderSession; it decides whether below-chart annotations produce an error.
     */
    public boolean glSurface;

    public ChartRenderer(ChartSurface chart) {
        this.chart = chart;
    }

    /**
     * Calls update on each annotation only when both of its axis ids resolve. Otherwise it adds
     * one warning per missing axis, printing a null id as the text "null". A single error at the
     * end covers all below-chart annotations.
     */
    public static void drawAnnotations(AnnotationCollection annotations,
                                       AxisCollection xAxes,
                                       AxisCollection yAxes,
                                       RenderSession session) {
        // Accumulated over every annotation, including those with unresolved axes, so ten
        // below-chart annotations still give only one error.
        boolean belowChart = false;
        for (int i = 0; i < annotations.size(); i++) {
            Annotation annotation = annotations.get(i);
            String xAxisId = annotation.getXAxisId();
            String yAxisId = annotation.getYAxisId();
            AxisModel xAxis = xAxes.getAxisById(xAxisId);
            AxisModel yAxis = yAxes.getAxisById(yAxisId);
            if (xAxis != null && yAxis != null) {
                annotation.update();
            } else {
                if (xAxis == null) {
                    session.addWarning(
                            String.format(
                                    "Could not draw an annotation of type %s. XAxis with Id == %s doesn't exist. Please ensure that the XAxisId property is set to a valid value.",
                                    annotation.getClass().getSimpleName(), xAxisId == null ? "null" : xAxisId));
                }
                if (yAxis == null) {
                    session.addWarning(
                            String.format(
                                    "Could not draw an annotation of type %s. YAxis with Id == %s doesn't exist. Please ensure that the YAxisId property is set to a valid value.",
                                    annotation.getClass().getSimpleName(), yAxisId == null ? "null" : yAxisId));
                }
            }
            // surface type 2 is AnnotationSurfaceEnum.BelowChart
            belowChart |= annotation.getSurfaceType() == 2;
        }
        // The session was made with the GL flag (draw passes it), which it holds as debugEnabled.
        if (belowChart && session.debugEnabled) {
            session.addError("One of the annotations uses AnnotationSurfaceEnum.BelowChart which is not supported by RenderSurfaceGL. To fix this please try to use AnnotationSurfaceEnum.AboveChart for all annotations or switch to RenderSurface or GLTextureView by calling setRenderSurface() on chart instance");
        }
    }

    /**
     * Paints each element through the session; every element must be a SessionRenderable or the
     * cast throws. The size is read once, so the list must not change during the loop.
     */
    public static void renderAll(ObservableList renderables,
                                 RenderContext context,
                                 RenderSession session) {
        for (int i = 0, n = renderables.size(); i < n; i++) {
            ((SessionRenderable)renderables.get(i)).paint(context, session);
        }
    }

    /**
     * Returns true only when every axis check passes and the measured viewport is at least 2 by 2.
     * Missing series or data only add warnings. The lock order is fixed: first the line styles of
     * enabled series for the whole call, then the axis palettes only around the refresh and
     * binding step. The palettes are released before the line styles, and on the normal path both
     * are released in acquisition order. The viewport manager is cast to DefaultViewportManager,
     * so any other implementation throws ClassCastException.
     */
    public static boolean canRender(ChartSurface chart,
                                    RenderSession session,
                                    int width,
                                    int height) throws Exception {
        boolean canRender;
        RenderableSeriesCollection renderables = chart.getRenderableSeries();
        AxisCollection xAxes = chart.getXAxes();
        AxisCollection yAxes = chart.getYAxes();
        ViewportManager viewportManager = chart.getViewportManager();
        ChartArea layoutManager = chart.getLayoutManager();
        AnnotationCollection annotations = chart.getAnnotations();
        int n = renderables.size();
        // Records exactly the locks taken, so the release loops unlock nothing that was skipped.
        ArrayList<RenderLock> lineStyles = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            ChartSeriesModel series = renderables.get(i);
            if (series == null || !series.isEnabled()) {
                continue;
            }
            RenderLock lineStyle = series.getLineStyle();
            lineStyles.add(lineStyle);
            lineStyle.readLock();
        }
        // On any throwable the held line-style locks are released. An unlock failure is attached
        // as suppressed, and the original throwable is rethrown.
        try {
            int n2 = xAxes.size();
            for (int i = 0; i < n2; i++) {
                AxisConfig axis = xAxes.get(i);
                ((DefaultViewportManager) viewportManager).prepareAxis(axis);
            }
            n2 = yAxes.size();
            for (int i = 0; i < n2; i++) {
                AxisConfig axis = yAxes.get(i);
                ((DefaultViewportManager) viewportManager).prepareAxis(axis);
            }
            boolean hasValidRanges = ChartUtils.matches(xAxes, validRangeCheck) && ChartUtils.matches(yAxes, validRangeCheck);
            boolean hasSeries = !ChartUtils.isNullOrEmpty(renderables);
            boolean hasDataSeries = hasSeries && ChartUtils.matches(renderables, enabledCheck);
            // Starts from the range check alone; the two series warnings below never change it.
            canRender = hasValidRanges;
            if (!hasValidRanges) {
                session.addError("VisibleRange on one or more X or Y Axes is null, zero or undefined.");
            }
            if (!hasSeries) {
                session.addWarning("IxveVioSurface.RenderableSeries collection is null or empty. Please ensure that you have set some RenderableSeries with RenderableSeries.DataSeries assigned, or you have set Axis.VisibleRange for all axes in order to view a blank chart.");
            }
            if (!hasDataSeries) {
                session.addWarning("None of the IxveVioSurface.RenderableSeries has a DataSeries assigned");
            }
            if (canRender) {
                // Axis suspenders are released before the layout is measured, while the palettes
                // are still unlocked.
                releaseAxes(xAxes, yAxes, viewportManager);
                Size viewportSize = ((ChartLayout) layoutManager).measure(width, height);
                // For example, a measured 1 by 300 viewport fails because its width is below 2; a
                // 2 by 2 viewport passes.
                canRender = viewportSize.width >= 2 && viewportSize.height >= 2;
                if (!canRender) {
                    session.addError("IxveVioSurface Viewport Size is not valid (e.g. 0 sized)");
                }
                if (canRender) {
                    n2 = xAxes.size();
                    int n3 = yAxes.size();
                    // Capacity covers every axis, but null axes are skipped, so the list can be
                    // shorter than n2 + n3.
                    ArrayList<RenderLock> locks = new ArrayList<>(n2 + n3);
                    for (int i = 0; i < n2; i++) {
                        AxisConfig axis = xAxes.get(i);
                        if (axis != null) {
                            RenderLock palette = axis.getPalette();
                            locks.add(palette);
                            palette.readLock();
                        }
                    }
                    for (int i = 0; i < n3; i++) {
                        AxisConfig axis = yAxes.get(i);
                        if (axis != null) {
                            RenderLock palette = axis.getPalette();
                            locks.add(palette);
                            palette.readLock();
                        }
                    }
                    try {
                        // The measured size is stored in the session before axes refresh and
                        // series get their axes.
                        session.mode = viewportSize;
                        n2 = xAxes.size();
                        for (int i = 0; i < n2; i++) {
                            AxisModel axis = xAxes.get(i);
                            axis.refresh2();
                        }
                        n2 = yAxes.size();
                        for (int i = 0; i < n2; i++) {
                            AxisModel axis = yAxes.get(i);
                            axis.refresh2();
                        }
                        drawSeries(renderables, xAxes, yAxes, session);
                        drawAnnotations(annotations, xAxes, yAxes, session);
                    } catch (Throwable t) {
                        try {
                            n2 = locks.size();
                            for (int i = 0; i < n2; i++) {
                                locks.get(i).readUnlock();
                            }
                            locks.clear();
                        } catch (Throwable ex) {
                            t.addSuppressed(ex);
                        }
                        throw t;
                    }
                    // On the normal path the palettes are unlocked here, before control returns to
                    // release the line styles.
                    n2 = locks.size();
                    for (int i = 0; i < n2; i++) {
                        locks.get(i).readUnlock();
                    }
                    locks.clear();
                }
            }
        } catch (Throwable t) {
            try {
                n = lineStyles.size();
                for (int i = 0; i < n; i++) {
                    lineStyles.get(i).readUnlock();
                }
                lineStyles.clear();
            } catch (Throwable ex) {
                t.addSuppressed(ex);
            }
            throw t;
        }
        n = lineStyles.size();
        for (int i = 0; i < n; i++) {
            lineStyles.get(i).readUnlock();
        }
        lineStyles.clear();
        return canRender;
    }

    /**
     * Disposes each axis suspender with active off, which ends the suspension without a
     * resume; skipped entirely while the viewport manager itself has suspenders.
     */
    public static void releaseAxes(AxisCollection xAxes,
                                   AxisCollection yAxes,
                                   ViewportManager viewportManager) {
        for (int i = 0, n = xAxes.size(); i < n; i++) {
            UpdateHost axis = xAxes.get(i);
            // Checked again for each axis, so while the manager is suspended every axis is
            // skipped.
            if (UpdateSuspender.hasSuspenders((DefaultViewportManager) viewportManager)) {
                continue;
            }
            try (UpdateSuspender suspender = axis.getSuspender()) {
                suspender.active = false;
            } catch (Exception e) {
                // A failure is logged and the loop moves on, so one axis cannot stop the rest from
                // being released.
                Log.e("Exception", null, e);
            }
        }
        for (int i = 0, n = yAxes.size(); i < n; i++) {
            UpdateHost axis = yAxes.get(i);
            if (UpdateSuspender.hasSuspenders((DefaultViewportManager) viewportManager)) {
                continue;
            }
            try (UpdateSuspender suspender = axis.getSuspender()) {
                suspender.active = false;
            } catch (Exception e) {
                Log.e("Exception", null, e);
            }
        }
    }

    /**
     * Binds each series to the axes named by its ids. When either id fails to resolve, the series
     * gets a warning per missing axis and is skipped for this pass without setAxes.
     */
    public static void drawSeries(RenderableSeriesCollection series,
                                  AxisCollection xAxes,
                                  AxisCollection yAxes,
                                  RenderSession session) {
        for (int i = 0, n = series.size(); i < n; i++) {
            ChartSeriesModel renderable = series.get(i);
            String xAxisId = renderable.getXAxisId();
            String yAxisId = renderable.getYAxisId();
            AxisModel xAxis = xAxes.getAxisById(xAxisId);
            AxisModel yAxis = yAxes.getAxisById(yAxisId);
            if (xAxis == null || yAxis == null) {
                if (xAxis == null) {
                    session.addWarning(String.format("Could not draw a renderable series of type %s. XAxis with Id == %s doesn't exist. Please ensure that the XAxisId property is set to a valid value.", renderable.getClass().getSimpleName(), xAxisId == null ? "null" : xAxisId));
                }
                if (yAxis == null) {
                    session.addWarning(String.format("Could not draw a renderable series of type %s. YAxis with Id == %s doesn't exist. Please ensure that the YAxisId property is set to a valid value.", renderable.getClass().getSimpleName(), yAxisId == null ? "null" : yAxisId));
                }
                continue;
            }
            renderable.setAxes(xAxis, yAxis, session);
        }
    }

    public final void drawSurface(RenderSurface surface, RenderContext context) {
        ChartSurface chart = this.chart;
        // the render phase advances from 0 to 3 while the surface is drawn
        chart.setRenderPhase(0);
        // Only when a cache exists, the background is drawn into a texture, reused while the hash
        // matches, and applied to the surface as a clip.
        BackgroundCache backgroundCache = this.backgroundCache;
        if (backgroundCache != null) {
            SurfaceView backgroundView = backgroundCache.chart;
            Drawable background = backgroundView.getBackground();
            int width = backgroundView.getWidth();
            int height = backgroundView.getHeight();
            // The hash combines the drawable, width and height with the multiplier 31. For
            // example, no background with a 100 by 50 view gives 31*0+100 = 100, then 31*100+50 =
            // 3150; a resize or a new drawable usually changes it and forces a rebuild.
            int hashCode = background != null ? background.hashCode() : 0;
            hashCode = 31 * hashCode + width;
            hashCode = 31 * hashCode + height;
            CursorUtil spriteCache = backgroundCache.bitmapCache;
            Sized sprite = ChartUtils.getOrCreate(context, spriteCache, width, height, Sized.class);
            if (sprite == null
                    || backgroundCache.backgroundHash != hashCode) {
                // The bitmap is recycled in finally as soon as the brush is made, even on failure,
                // so the texture must not rely on it afterwards.
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Texture texture;
                try {
                    Canvas canvas = new Canvas(bitmap);
                    if (background != null) {
                        // A fresh mutated drawable takes the bounds, so the view's own background
                        // keeps its bounds.
                        Drawable mutableBackground = background.getConstantState().newDrawable().mutate();
                        mutableBackground.setBounds(0, 0, width, height);
                        mutableBackground.draw(canvas);
                    }
                    texture = context.createBitmapBrush(bitmap);
                } finally {
                    bitmap.recycle();
                }
                context.putTexture(spriteCache, texture);
                // Stored only after the new texture is in the cache, so a failed rebuild leaves
                // the old hash and retries next frame.
                backgroundCache.backgroundHash = hashCode;
                sprite = texture;
            }
            surface.applyClip(sprite);
        }
        chart.setRenderPhase(1);
        Rect area = chart.getRenderableSeriesArea().getLayoutRect();
        DelegatingCanvas canvas = this.areaPainter;
        // Width and height are read after binding, so they are the series-area size, not the
        // surface size.
        canvas.bindTo(surface, area, true);
        int width = canvas.width;
        int height = canvas.height;
        FillBrush backgroundBrush = chart.getRenderableSeriesAreaFillStyle();
        if (backgroundBrush != null && backgroundBrush.isVisible()) {
            // Covers the whole area from (0, 0) to (width, height) when the fill style is visible.
            canvas.strokeRect(0.0F, 0.0F, width, height, context.getPen(backgroundBrush));
        }
        AxisPainter axisPainter = this.axisPainter;
        // The painter is drawn and disposed even when an axis throws while rendering.
        try {
            AxisCollection xAxes = chart.getXAxes();
            int i = 0;
            int n = xAxes.size();
            for (; i < n; i++) {
                AxisModel xAxis = xAxes.get(i);
                xAxis.renderTo(canvas, context, axisPainter);
            }
            AxisCollection yAxes = chart.getYAxes();
            i = 0;
            n = yAxes.size();
            for (; i < n; i++) {
                AxisModel yAxis = yAxes.get(i);
                yAxis.renderTo(canvas, context, axisPainter);
            }
        } finally {
            axisPainter.draw(canvas, context);
            axisPainter.dispose();
        }
        ArrayList<ChartSeriesModel> deferred = this.deferredSeries;
        RenderableSeriesCollection seriesList = chart.getRenderableSeries();
        if (!ChartUtils.isNullOrEmpty(seriesList)) {
            // Series that are not visible are drawn at once. Visible ones are deferred and drawn
            // afterwards in list order, so they paint over the others.
            try {
                for (int i = 0, n = seriesList.size(); i < n; i++) {
                    ChartSeriesModel series = seriesList.get(i);
                    if (series != null) {
                        if (series.isVisible()) {
                            deferred.add(series);
                        } else {
                            series.draw(canvas, context);
                        }
                    }
                }
                for (int i = 0, n = deferred.size(); i < n; i++) {
                    deferred.get(i).draw(canvas, context);
                }
            } finally {
                deferred.clear();
            }
        }
        StrokeStyle borderStyle = chart.getRenderableSeriesAreaBorderStyle();
        if (borderStyle != null && borderStyle.isVisible()) {
            // The pen is inset by half its thickness so the whole stroke stays inside the area.
            // For example, thickness 2 on 100 by 50 gives top (0,1)-(100,1), bottom
            // (0,49)-(100,49), left (1,1)-(1,49) and right (99,1)-(99,49).
            final float halfPen;
            Stroke borderPen = context.getDefaultStroke(borderStyle);
            halfPen = borderPen.getThickness() / 2.0f;
            float[] borderVertices = this.borderVertices;
            borderVertices[0] = 0;
            borderVertices[1] = halfPen;
            borderVertices[2] = width;
            borderVertices[3] = halfPen;
            borderVertices[4] = 0;
            borderVertices[5] = height - halfPen;
            borderVertices[6] = width;
            borderVertices[7] = height - halfPen;
            borderVertices[8] = halfPen;
            borderVertices[9] = halfPen;
            borderVertices[10] = halfPen;
            borderVertices[11] = height - halfPen;
            borderVertices[12] = width - halfPen;
            borderVertices[13] = halfPen;
            borderVertices[14] = width - halfPen;
            borderVertices[15] = height - halfPen;
            canvas.drawLinesWithStroke(borderVertices, 0, 16, borderPen);
        }
        // Released before phase 2 because the axes draw to the whole surface, outside the series
        // area.
        canvas.release();
        chart.setRenderPhase(2);
        AxisCollection xAxes = chart.getXAxes();
        int i = 0;
        for (int n = xAxes.size(); i < n; i++) {
            AxisModel xAxis = xAxes.get(i);
            xAxis.draw(surface, context);
        }
        AxisCollection yAxes = chart.getYAxes();
        i = 0;
        for (int n = yAxes.size(); i < n; i++) {
            AxisModel yAxis = yAxes.get(i);
            yAxis.draw(surface, context);
        }
        chart.setRenderPhase(3);
    }

    /**
     * The checks stop at the first missing part and report one error per call. Rendering then runs
     * while the chart's suspender is held. Exceptions are logged and not propagated, so a failed
     * frame does not reach the caller.
     */
    public final void drawWithValidation(RenderSurface surface,
                                         RenderContext context,
                                         RenderSession session) {
        ChartSurface chart = this.chart;
        RenderSurfaceView renderSurface = chart.getRenderSurface();
        AxisCollection xAxes = chart.getXAxes();
        AxisCollection yAxes = chart.getYAxes();
        ViewportManager viewportManager = chart.getViewportManager();
        ChartArea layoutManager = chart.getLayoutManager();
        boolean valid = true;
        if (renderSurface == null) {
            session.addError("IxveVioSurface.RenderSurface is null. Please ensure either the default RenderSurface is set, or a custom one has been assigned to IxveVioSurface.RenderSurface");
            valid = false;
        } else if (xAxes == null || yAxes == null) {
            session.addError("IxveVioSurface.XAxes or IxveVioSurface.YAxes property is null. Please ensure that the IxveVioSurface.XAxes and IxveVioSurface.YAxes properties have been set, e.g. check for binding errors if using MVVM");
            valid = false;
        } else if (xAxes.isEmpty()) {
            session.addError("IxveVioSurface has no XAxes. Please ensure IxveVioSurface.XAxis is set, or IxveVioSurface.XAxes has at least one axis");
            valid = false;
        } else if (yAxes.isEmpty()) {
            session.addError("IxveVioSurface has no YAxes. Please ensure IxveVioSurface.YAxis is set, or IxveVioSurface.YAxes has at least one axis");
            valid = false;
        } else if (viewportManager == null) {
            session.addError("IxveVioSurface.ViewportManager is null. Please ensure either the default ViewportManager is set, or a custom one has been assigned to IxveVioSurface.ViewportManager");
            valid = false;
        } else if (layoutManager == null) {
            session.addError("IxveVioSurface.LayoutManager is null. Please ensure either the default LayoutManager is set, or a custom one has been assigned to IxveVioSurface.LayoutManager");
            valid = false;
        }
        if (valid) {
            try (UpdateSuspender ignored = chart.getSuspender()) {
                // Passes these two surface values to canRender as the width and height used to
                // measure the layout.
                if (canRender(chart, session, surface.getPixelCount(), surface.getSaveCount())) {
                    // The X axes, then the Y axes, then the series are painted before drawSurface
                    // composes them.
                    renderAll(chart.getXAxes(), context, session);
                    renderAll(chart.getYAxes(), context, session);
                    renderAll(chart.getRenderableSeries(), context, session);
                    drawSurface(surface, context);
                }
            } catch (Exception e) {
                Log.e("Exception", null, e);
            }
        }
    }

    /**
     * Must run before draw. A ready surface disables background caching. Any other surface gets a
     * new cache, whose hash restarts, so the background is rebuilt on the next frame.
     */
    public final void updateSurface(RenderSurfaceView surface) {
        this.glSurface = surface.isReady();
        this.backgroundCache = glSurface ? null :
                new BackgroundCache(chart);
    }

    @Override
    public final void draw(RenderSurface surface, RenderContext context) {
        // The read lock is held for the whole frame and released in finally. The session is closed
        // by the resource block before the unlock.
        Lock lock = chart.getLock().readLock();
        lock.lock();
        try (RenderSession session = new RenderSession(glSurface)) {
            drawWithValidation(surface, context, session);
        } catch (Exception e) {
            Log.e("Exception", null, e);
        } finally {
            lock.unlock();
        }
    }
}
