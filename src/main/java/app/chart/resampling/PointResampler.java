package app.chart.resampling;

import com.ixvevio.data.model.Point2DSeries;

import model.FifoBuffer;
import model.IndexRange;

/**
 * Reduces a data series' points in an index range to those that a line drawn across the given
 * number of pixels shows, written into the point list (x, y and each point's index in the series).
 */
public interface PointResampler {

    void resample(Point2DSeries points, FifoBuffer<?> xValues, FifoBuffer<?> yValues, IndexRange range,
                  boolean sorted, boolean uniform, int pixels, double visibleMin, double visibleMax);
}
