/*
 * Point series renderer that resamples its data series into the ValueRenderable's buffers.
 * resampleData picks a PointResampler from NativePointResamplerFactory by the series' x type and
 * then its y type. It wraps the renderable's inputValues, yData and indices in a Point2DSeries as
 * the output. It then passes the source buffers, the visible index range, the sorted and uniform
 * flags and the x axis extent to the resampler.
 */
package app.chart.series;

import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.numerics.pointresamplers.NativePointResamplerFactory;

import java.util.Map;

import app.chart.coordinates.ArrayConverter;
import series.DataSeries;
import series.ExtendedDataSeries;
import model.IndexRange;
import chart.hittest.HitTestBehavior;
import chart.hittest.HitTestProviderBase;
import chart.hittest.NearestPointHitTester;
import chart.renderable.AxisRenderable;
import chart.renderable.ValueRenderable;
import app.chart.resampling.PointResampler;

public abstract class PointSeriesRenderer extends RenderableSeriesBase {
    public PointSeriesRenderer(ValueRenderable renderable, HitTestBehavior behavior, NearestPointHitTester hitTester) {
        super(renderable, behavior, hitTester);
        // Replaces the hit test provider with a HitTestProviderBase once the base constructor has
        // run.
        setHitTestProvider(new HitTestProviderBase());
    }

    @Override
    public void resampleData(AxisRenderable renderable, DataSeries dataSeries) throws Exception {
        // Both arguments must be these subtypes; anything else throws ClassCastException.
        ValueRenderable valueRenderable = (ValueRenderable) renderable;
        ExtendedDataSeries extendedSeries = (ExtendedDataSeries) dataSeries;
        Class xType = extendedSeries.getXType();
        Class yType = extendedSeries.getYType();
        Map resamplers = NativePointResamplerFactory.RESAMPLERS_BY_TYPE.get(xType);
        PointResampler resampler = resamplers != null ? (PointResampler) resamplers.get(yType) : null;
        Point2DSeries series = new Point2DSeries(valueRenderable.inputValues, valueRenderable.yData, valueRenderable.indices);

        IndexRange bounds = valueRenderable.range;
        ArrayConverter converter = valueRenderable.xAxis;
        boolean uniform = extendedSeries.isUniform();
        boolean sorted = extendedSeries.isSorted();
        // The x axis' pixel width and visible range.
        int count = (int) converter.getSize();
        double first = converter.getMinInput();
        double second = converter.getMaxInput();

        resampler.resample(series, extendedSeries.getXBuffer(), extendedSeries.getYBuffer(), bounds, sorted, uniform, count, first, second);
    }

}
