package drawing;

import app.chart.series.BaseSeries;
import app.chart.series.ChartSeriesModel;

/**
 * The series animation's drawable (the animation builder's {@code drawable}): the animator hands it
 * each animated value, which it gives the series as its opacity (the series' {@code scaleHolder},
 * which redraws it), so the series appears as the value runs from 0 to 1. The ride graph's animator
 * listeners drive it.
 */
public class ChartDrawable {
    public void onAnimationUpdate(ChartSeriesModel series, float value) {
        ((BaseSeries) series).scaleHolder.setValue(value);
    }
}
