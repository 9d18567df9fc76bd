/*
 * Render pass that reads the series' double x and y values and writes converted float coordinates
 * into this pass's SeriesBuffers. It uses one bulk convertAll call per axis with the converter the
 * service returns.
 */
package app.chart.render;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

import app.chart.coordinates.ArrayConverter;

import app.chart.pass.RenderPass;

import chart.ticks.SeriesData;

/** Converts the series x and y values to float coordinates. */
public final class SeriesCopyPass extends RenderPass
{
    public SeriesCopyPass()
    {
        super(1);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final void update()
    {
        SeriesData           seriesData = (SeriesData)service.getCursorStyle().data;
        ArrayConverter       converter  = service.getMarkerStyle();
        DoubleValues         xValues    = (DoubleValues)seriesData.xValues, yValues = (DoubleValues)seriesData.yValues;
        int                  xSize      = xValues.size(), ySize = yValues.size();
        // The pass's data must be a SeriesBuffers, or this cast throws ClassCastException.
        SeriesBuffers        buff       = ((SeriesBuffers)data);
        FloatValues xFloatValues = buff.xValues, yFloatValues = buff.yValues;

        // The buffers are resized before their arrays are fetched, so conversion writes into
        // arrays matching the new sizes. The x and y sizes are taken separately, so the two
        // buffers can differ in length.
        yFloatValues.setSize(ySize);
        xFloatValues.setSize(xSize);

        converter.convertAll(xValues.getItemsArray(), xFloatValues.getItemsArray(), xSize);
        converter.convertAll(yValues.getItemsArray(), yFloatValues.getItemsArray(), ySize);
    }
}
