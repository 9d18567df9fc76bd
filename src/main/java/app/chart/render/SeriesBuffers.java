/*
 * Holds paired float buffers for converted x and y series coordinates; clear empties both so they
 * can be reused.
 */
package app.chart.render;

import com.ixvevio.core.model.FloatValues;

import core.observable.Clearable;

public final class SeriesBuffers implements Clearable
{
    public final FloatValues xValues = new FloatValues();
    public final FloatValues yValues = new FloatValues();

    @Override
    public final void clear()
    {
        xValues.clear();
        yValues.clear();
    }
}
