/*
 * Base for per-series hit info: keeps the series it was built for, plus label and index fields
 * that subclasses fill and clear.
 */
package chart.hittest;

import app.chart.series.SeriesListenable;
import core.observable.Clearable;

public abstract class HitInfoBase<T extends SeriesListenable> implements Clearable {

    public final T renderableSeries;
    public String label;

    public int index;

    public HitInfoBase(T renderableSeries) {
        this.renderableSeries = renderableSeries;
    }

    @Override
    public abstract void clear();
}
