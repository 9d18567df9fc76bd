/*
 * Contract for a chart series with typed x and y values, exposing its render lock, value buffers,
 * numeric ranges, and index-range queries driven by an ArrayConverter's input bounds.
 */
package series;

import app.chart.coordinates.ArrayConverter;

import lock.RenderLock;

import model.Bounded;
import model.IndexRange;
import model.Values;

import numeric.NumericMath;

public interface DataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends SeriesState, Bounded {

    void fillRange(IndexRange indexRange, ArrayConverter requestParams);

    Values getValuesInRange(ArrayConverter requestParams);

    Class<TX> getXType();

    void onClear();

    Class<TY> getYType();

    RenderLock getLock();

    Values<TY> getYValues();

    NumericMath<TX> getXRange();

    NumericMath<TY> getYRange();

    Values<TX> getXValues();
}
