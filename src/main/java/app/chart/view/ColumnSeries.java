/*
 * Draws a column series seeded with demo data. Points in the current index range are copied into
 * the renderable data, converted to pixel coordinates through the axis calculators, and given one
 * shared column width and height. Each column is then drawn twice, once with the pen built from
 * the fill brush and once with the stroke.
 */
package app.chart.view;

import chart.renderable.AxisRenderable;
import chart.renderable.RangeData;
import chart.renderable.ValueRenderable;
import chart.hittest.ColumnHitTester;
import chart.hittest.ColumnNearestHitTester;
import chart.render.FillBrush;
import chart.render.FillOptions;
import chart.render.LinearGradientBrush;
import chart.render.Pen;
import chart.render.RenderContext;
import chart.render.RenderSurface;
import chart.render.SolidStroke;
import chart.render.Stroke;
import chart.render.StrokeStyle;
import core.observable.NotifyingDouble;
import data.NumericBuffer;
import resampling.ResamplerState;
import series.DataSeries;
import series.ExtendedDataSeries;
import series.FifoDataSeries;

import com.ixvevio.core.model.FloatValues;
import com.ixvevio.data.numerics.pointresamplers.NativePointResamplerFactory;

import java.util.Random;

public final class ColumnSeries
extends com.ixvevio.charting.visuals.renderableSeries.a_2 {

    public static final class ColumnSeriesData extends RangeData {
        public ColumnSeriesData(int value) {
        }

        @Override
        public final void resizeValues(int size)
        {
            FloatValues xValues = this.xCoords;
            xValues.setSize(size);
            FloatValues yValues = this.yCoords;
            yValues.setSize(size);

            for (int i = 0; i < size; ++i) {
                xValues.set(i, this.xCalculator.getCoordinate(this.xData.get(i)));
                yValues.set(i, this.yCalculator.getCoordinate(this.yData.get(i)));
            }
        }
    }

    public ColumnSeries() {
        super(new ColumnSeriesData(0), new ColumnHitTester(), new ColumnNearestHitTester());

        final Random rnd = new Random();
        final double maxValue = 100d;
        final double minValue = 15d;

        FifoDataSeries series = new FifoDataSeries<>();
        // x runs from -5 to 5 inclusive, giving 11 points. Each y is 100 times a value in [0, 1)
        // plus 15, so it falls in [15, 115).
        for (int i = -5; i <= 5; i++) {
            series.append((double) i, maxValue * rnd.nextDouble() + minValue);
        }

        r0(series);

        NotifyingDouble pointWidth = this.a0;
        // The field a0 is the width fraction used in P. It is set and notified only when it
        // differs, so an equal value raises no change.
        if (pointWidth.value != 0.800000011920929) {
            pointWidth.value = 0.800000011920929;
            pointWidth.notifyChanged();
        }

        H.setValue(new SolidStroke(-26066, true, 1.0f));
        Y.setValue(new LinearGradientBrush(0f, 1f, -26066, -2982106));
    }

    @Override
    public final void a0(AxisRenderable scratch, DataSeries source, ResamplerState allocator, NativePointResamplerFactory begin) throws Exception {
        ValueRenderable vr = (ValueRenderable)scratch;

        ExtendedDataSeries ds = (ExtendedDataSeries) source;
        double[] xVal = ((NumericBuffer)ds.getXBuffer()).getArray();
        double[] yVal = ((NumericBuffer)ds.getYBuffer()).getArray();

        int start = vr.indexRange.min.intValue();
        int end = vr.indexRange.max.intValue();

        int i = start;
        while (i <= end) {
            vr.xData.add(xVal[i]);
            vr.yData.add(yVal[i]);
            vr.indices.add(i);
            i++;
        }
    }

    @Override
    public final void P() {
        RangeData column = (RangeData)Q;
        float val = column.xCalculator.getViewportSize();

        FloatValues xValues = column.xCoords;
        int pointCount = xValues.size();
        if (pointCount > 1) {
            float[] xVal = xValues.getItemsArray();
            boolean isShort = pointCount <= 3;
            // With 2 or 3 points where the first lies left of 0 and the last right of the
            // viewport, the cap would shrink the columns, so the real gap is used. Example: x at
            // -100 and 500 in a 400 viewport give a gap of 600; with a0 at 0.5 the width is 300,
            // where the loop would give 200.
            boolean spanningZero = isShort && xVal[0] < 0.0f && xVal[pointCount - 1] > val;

            if (spanningZero) {
                if (pointCount == 2) {
                    val = Math.abs(xVal[pointCount - 1] - xVal[0]);
                    column.width = (float)(a0.value * val);
                    column.height = column.yCalculator.getCoordinate(G.value);
                    return;
                }
                if (pointCount == 3) {
                    val = Math.min(Math.abs(xVal[1] - xVal[0]), Math.abs(xVal[pointCount - 1] - xVal[1]));
                    column.width = (float)(a0.value * val);
                    column.height = column.yCalculator.getCoordinate(G.value);
                    return;
                }
            }

            // Narrowest gap between neighbouring columns
            float lastVal = xVal[0];
            int i = 1;
            // Example: x at 10, 40 and 60 give gaps of 30 and 20, so the width base is 20.
            while (i < pointCount) {
                float cur = xVal[i];
                float curMin = Math.abs(cur - lastVal);
                if (curMin < val) {
                    val = curMin;
                }
                ++i;
                lastVal = cur;
            }
        }
        column.width = (float)(a0.value * val);
        column.height = column.yCalculator.getCoordinate(G.value);
        return;
    }

    @Override
    public final void m(RenderSurface context, RenderContext pointMarker, AxisRenderable renderData) {

        StrokeStyle strokeStyle = (StrokeStyle)this.H.v;
        FillBrush fillBrush = (FillBrush)this.Y.v;
        RangeData col = (RangeData)renderData;

        Stroke stroke = pointMarker.getDefaultStroke(strokeStyle);
        Pen pen = pointMarker.getPenFor(fillBrush, (FillOptions)this.Z.v);

        int pointCount = col.xCoords.size();
        for (int i = 0; i < pointCount; i++) {
            float y = col.yCoords.get(i);
            float w2 = col.width / 2.0f;
            float x1 = col.xCoords.get(i) - w2;
            float x2 = col.xCoords.get(i) + w2;
            context.strokeRect(x1, y, x2, col.height, pen);
            context.strokeRoundRect(x1, y, x2, col.height, stroke);
        }
    }
}
