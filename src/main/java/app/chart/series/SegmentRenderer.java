package app.chart.series;

import java.util.ArrayList;

import chart.renderable.ScaleState;
import chart.renderable.TextLabel;

/**
 * A SegmentRenderer renders a set of segments around a point.
 */
public interface SegmentRenderer extends SeriesRenderer<ScaleState> {

	/**
	 * Draws the given segments, moving flagged ones outward by maxRadius.
	 */
	void drawSegments(ArrayList<TextLabel> segments, float maxRadius);
}
