/*
 * The contract for a chart view. It exposes its render data, draws onto a Canvas, reacts to series
 * changes, hit-tests at x/y coordinates, and reports its height, zoom factor and render scale.
 */
package app.chart.series;

import android.graphics.Canvas;

import app.chart.view.ScratchPointState;
import chart.hittest.PolarHitTestResult;
import chart.renderable.Renderable;
import coordinates.PositionMode;
import core.observable.Session;
import theme.ThemeApplier;

public interface ChartView extends SeriesListenable, Session, ThemeApplier {

	Renderable getRenderData();

	void onSeriesChanged(ScratchPointState dataPoint);

	void onDraw(Canvas canvas);

	float getHeight();

	PositionMode getAxisRenderer();

	void hitTest(PolarHitTestResult hitInfo, float x, float y);

	float getZoomFactor();

	void setRenderScale(float value);

	/**
	 * Both range getters return the series' value points.
	 */
	com.ixvevio.charting.model.SeriesPointCollection getPrimaryRange();

	com.ixvevio.charting.model.SeriesPointCollection getSecondaryRange();
}
