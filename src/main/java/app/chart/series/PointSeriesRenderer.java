package app.chart.series;

import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.numerics.pointresamplers.NativePointResamplerFactory;

import java.util.Map;

import app.chart.coordinates.CoordinateCalculator;
import series.DataSeries;
import series.ExtendedDataSeries;
import app.chart.geometry.Bounds;
import chart.hittest.HitTestBehavior;
import chart.hittest.HitTestProviderBase;
import chart.hittest.NearestPointHitTester;
import app.chart.passdata.RenderPassData;
import chart.renderable.AxisRenderable;
import chart.renderable.ValueRenderable;
import app.chart.resampling.PointResampler;

public abstract class PointSeriesRenderer extends AddBikeAction {
    public PointSeriesRenderer(ValueRenderable renderable, HitTestBehavior behavior, NearestPointHitTester hitTester) {
        super(renderable, behavior, hitTester);
        setHitTestProvider(new HitTestProviderBase());
    }

    @Override
    public void resampleData(AxisRenderable renderable, DataSeries dataSeries, RenderPassData passData, NativePointResamplerFactory factory) throws Exception {
        ValueRenderable valueRenderable = (ValueRenderable) renderable;
        ExtendedDataSeries extendedSeries = (ExtendedDataSeries) dataSeries;
        Class xType = extendedSeries.getXType();
        Class yType = extendedSeries.getYType();
        // Lookup is done first by X type, then by Y type.
        Map resamplers = NativePointResamplerFactory.b_4.get(xType);
        // If no resampler matches the types, resampler is null and the resample call below throws
        // NullPointerException.
        PointResampler resampler = resamplers != null ? (PointResampler) resamplers.get(yType) : null;
        Point2DSeries series = new Point2DSeries(valueRenderable.pointValues, valueRenderable.xValues, valueRenderable.pointIndices);

        Bounds bounds = valueRenderable.renderBounds;
        CoordinateCalculator converter = valueRenderable.coordinateCalculator;
        boolean animating = extendedSeries.isAnimating();
        boolean valid = extendedSeries.isValid();
        // The calculator is recalculated before the count and the two values are read, so the call
        // gets current values.
        converter.recalculate();
        int count = converter.getCount();
        double first = converter.getFirstValue();
        double second = converter.getSecondValue();

        resampler.resample(series, extendedSeries.getXBuffer(), extendedSeries.getYBuffer(), passData, bounds, false, valid, animating, count, first, second);
    }

}
