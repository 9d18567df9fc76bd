/*
 * Base for tooltip views tied to one hit point. It draws a filled circle at the hit info's screen
 * point, reports that point to hit testers, and after each hit-test update calls onUpdate so a
 * subclass can refresh its content. The series model is read from the hit info once at
 * construction and is returned unchanged after that.
 */
package chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.TypedValue;

import app.chart.series.ChartSeriesModel;

import chart.hittest.HitTestResult;
import chart.hittest.SeriesHitInfo;

import app.functional.BiCallback;

public abstract class PointSeriesView<T extends SeriesHitInfo<?>> extends TooltipSeriesView<T> implements ChartSeriesView {
    public final Paint paint = new Paint();
    public final float pointRadius;
    public final ChartSeriesModel renderableSeries;

    public PointSeriesView(Context context, T delegate) {
        super(context, delegate);
        renderableSeries = (ChartSeriesModel) delegate.renderableSeries;
        // 5 dp converted to pixels for the current display density, for example 15 px at density
        // 3.
        pointRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, context.getResources().getDisplayMetrics());
    }

    @Override
    public final void draw(Canvas canvas) {
        SeriesHitInfo<?> delegate = getSeriesInfo();
        drawPoint(canvas, delegate.point, delegate.index);
    }

    @Override
    public final void getHitPoint(BiCallback tester, PointF point) {
        SeriesHitInfo<?> delegate = getSeriesInfo();
        // The tester sees this view and the hit point before the caller's point is overwritten
        // with a copy of it.
        tester.handle(this, delegate.point);
        point.set(delegate.point);
    }

    public abstract void onUpdate(T delegate);

    public void drawPoint(Canvas canvas, PointF point, int tint) {
        paint.setColor(tint);
        canvas.drawCircle(point.x, point.y, pointRadius, paint);
    }

    @Override
    public final ChartSeriesModel getRenderableSeries() {
        return renderableSeries;
    }

    @Override
    public final SeriesHitInfo getSeriesInfo() {
        return (SeriesHitInfo) delegate;
    }

    @Override
    public final void updateResult(HitTestResult result, boolean allowIndex) {
        SeriesHitInfo<?> delegate = getSeriesInfo();
        delegate.updateResult(result, allowIndex);
        // The hook runs after the hit info is updated, so subclasses read fresh values.
        onUpdate((T) delegate);
    }
}
