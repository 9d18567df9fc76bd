/*
 * Session base for testers bound to one series model. setListener fetches the ChartSeriesModel
 * from the locator and caches its render data cast to T. Subclasses read renderableSeries and
 * series in hitTest, so setListener must run first. reset nulls both fields again.
 */
package chart.hittest;

import static util.ChartUtils.castTo;

import androidx.annotation.NonNull;

import app.chart.series.ChartSeriesModel;
import app.services.ServiceLocator;
import chart.renderable.AxisRenderable;

public abstract class TypedHitTester<T extends AxisRenderable> implements HitTestBehavior {

    public final Class<T> seriesType;
    public ChartSeriesModel renderableSeries;
    public T series;
    public boolean active;

    public TypedHitTester(Class<T> seriesType) {
        this.seriesType = seriesType;
    }

    @Override
    public final void reset() {
        renderableSeries = null;
        series = null;
        active = false;
    }

    @Override
    public final void setListener(@NonNull ServiceLocator locator) {
        // A null model from the locator would fail at getRenderData on the next line.
        final ChartSeriesModel model = (renderableSeries = locator.getService(ChartSeriesModel.class));
        series = (T) castTo(seriesType, model.getRenderData());
        active = true;
    }

    @Override
    public final boolean isActive() {
        return active;
    }
}
