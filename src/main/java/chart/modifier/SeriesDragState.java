/*
 * Holds a scratch point and a themed collection of series views built by the given mapper.
 * CompositeModifier copies touch points into tempPoint before passing them on.
 */
package chart.modifier;

import android.graphics.PointF;

import app.collection.observable.SeriesCollectionView;
import app.functional.Mapper;
import app.chart.series.ChartSeriesModel;
import chart.view.ChartSeriesView;
import theme.ChartTheme;
import theme.ThemeApplier;

public final class SeriesDragState
		implements ThemeApplier {
	public final PointF tempPoint;
	public final SeriesCollectionView<ChartSeriesView, ChartSeriesModel>
			series;

	public SeriesDragState(final Mapper<ChartSeriesModel, ChartSeriesView> mapper) {
		tempPoint = new PointF();
		series = new SeriesCollectionView<>(mapper);
	}

	@Override
	public final void apply(final ChartTheme theme) {
		// Applies the theme to each view currently in the collection.
		for (final ChartSeriesView s : series) {
			s.apply(theme);
		}
	}
}
