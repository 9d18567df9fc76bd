/*
 * Hit info for one series: gives access to that series and copies a HitTestResult into itself,
 * with a flag that asks for selection-dependent work.
 */
package chart.hittest;

import androidx.annotation.NonNull;

import app.chart.series.ChartSeriesModel;
import core.observable.Clearable;

public interface RenderableSeriesHitInfo extends Clearable {

    ChartSeriesModel getRenderableSeries();

    void updateResult(@NonNull HitTestResult result, boolean includeSelection);
}
