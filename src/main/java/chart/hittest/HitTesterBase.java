/*
 * Holds the objects one hit tester reads, bound through a ServiceLocator in one of two modes. In
 * POINT mode, second holds the ChartSeriesModel and first holds its render data cast to type. In
 * POLAR mode the roles swap: first holds the ChartView and second holds the render data.
 * Subclasses depend on this layout. NearestPointHitTester reads first and PieHitTester reads
 * second, so mode and the field read must match.
 */
package chart.hittest;

import static util.ChartUtils.castTo;

import androidx.annotation.NonNull;

import app.chart.series.ChartSeriesModel;
import app.chart.series.ChartView;
import app.services.ServiceLocator;
import core.observable.Session;

public abstract class HitTesterBase implements Session {

    static final int POINT = 0;
    static final int POLAR = 1;

    public final int mode;
    public final Class type;
    public boolean active;
    public Object first;
    public Object second;

    public HitTesterBase(Class type, int mode) {
        this.mode = mode;
        this.type = type;
    }

    // Point testers override only this method, polar testers only hitTestPolar.
    public void hitTestPoint(@NonNull HitTestResult result, float x, float y) {
        throw new AbstractMethodError();
    }

    public void hitTestPolar(@NonNull PolarHitTestResult result, float x, float y) {
        throw new AbstractMethodError();
    }

    @Override
    public final void reset() {
        switch (mode) {
            case POINT:
                first = second = null;
                active = false;
                return;
            default:
                second = first = null;
                active = false;
        }
    }

    @Override
    public final void setListener(@NonNull ServiceLocator locator) {
        // Any mode other than POINT takes the default branch, which binds the polar layout.
        switch (mode) {
            case POINT:
                // Stored before the cast on the next line, which reads render data from this same
                // object.
                second = locator.getService(ChartSeriesModel.class);
                first = castTo(type, ((ChartSeriesModel) second).getRenderData());
                active = true;
                return;
            default:
                // Render data comes from the ChartView here, not from a ChartSeriesModel as in
                // POINT mode.
                first = locator.getService(ChartView.class);
                second = castTo(type, ((ChartView) first).getRenderData());
                active = true;
        }
    }

    @Override
    public final boolean isActive() {
        switch (mode) {
            case POINT:
                return active;
            default:
                return active;
        }
    }
}
