/*
 * Formats a point's value as text: the value times renderData.right, divided by 3.6, rounded up to
 * at most two decimals, and followed by " %". setListener must run before formatLabel because that
 * is where renderData is set, and reset nulls it again.
 */
package app.chart.series;

import app.services.ServiceLocator;
import chart.renderable.SeriesBase;
import util.ChartUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;

public final class SpeedLabelFormatter extends AbstractSelectable {

	public final DecimalFormat decimalFormat;
	public final Locale locale;
	public SeriesBase renderData;

	public SpeedLabelFormatter() {
		decimalFormat = new DecimalFormat("#.##");
		// CEILING rounds up at the second decimal, so 1.231 formats as "1.24".
		decimalFormat.setRoundingMode(RoundingMode.CEILING);
		// The default locale is captured once, at construction.
		locale = Locale.getDefault();
	}

	@Override
	public void reset() {
		renderData = null;
		super.reset();
	}

	@Override
	public void setListener(ServiceLocator listener) {
		super.setListener(listener);
		// Fails unless the selection holder's render data is a SeriesBase.
		renderData = (SeriesBase) ChartUtils.requireInstance(selectionHolder.getRenderData(), "Expected instance of %s", SeriesBase.class);
	}

	@Override
	public String formatLabel(ValueSeriesPoint dependency) {
		// Example: a value of 2 with right 18 gives 36 / 3.6 = 10, which formats as "10 %"; the %%
		// in the format string yields a literal percent sign.
		double value = dependency.getValue() * renderData.right / 3.6;

		return String.format(locale, "%s %%", decimalFormat.format(value));
	}
}
