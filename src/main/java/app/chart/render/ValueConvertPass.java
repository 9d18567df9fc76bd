/*
 * Render pass that fills this pass's SeriesBuffers with float coordinates from the series' double
 * x and y values. Each element is converted through ArrayConverter.convert rather than a bulk
 * call. convertInto does the work for one buffer and can be called on its own.
 */
package app.chart.render;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

import app.chart.coordinates.ArrayConverter;

import app.chart.pass.RenderPass;

import chart.ticks.SeriesData;

/** Maps the series x and y values to float coordinates one value at a time. */
public final class ValueConvertPass extends RenderPass
{
    public ValueConvertPass()
    {
        super(1);
    }

    /**
     * Sizes destination to match source, then converts elements 0 to size-1 in order. An empty
     * source leaves an empty destination and makes no convert calls.
     */
    public static void convertInto(FloatValues destination, DoubleValues source, ArrayConverter converter)
    {
        int size = source.size();

        destination.setSize(size);

        double[] xIn  = source.getItemsArray();
        float[]  xOut = destination.getItemsArray();

        for (int i = 0; i < size; i++)
            xOut[i] = converter.convert(xIn[i]);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final void update()
    {
        SeriesData           seriesData       = (SeriesData)service.getCursorStyle().data;
        ArrayConverter coordinateMapper = service.getMarkerStyle();
        SeriesBuffers        buffers          = (SeriesBuffers)this.data;

        // x is converted before y, both through the same mapper and each into its own buffer.
        convertInto(buffers.xValues, (DoubleValues)seriesData.xValues, coordinateMapper);
        DoubleValues yValues = (DoubleValues)seriesData.yValues;
        convertInto(buffers.yValues, yValues, coordinateMapper);
    }
}
