package com.ixvevio.data.numerics.pointresamplers;

import com.ixvevio.data.model.Point2DSeries;

import java.util.HashMap;

import app.chart.resampling.PointResampler;
import model.FifoBuffer;
import model.IndexRange;

/**
 * Stand-in for the chart vendor's native point resamplers (in its native core, which no registry
 * serves): RESAMPLERS_BY_TYPE holds the resamplers by x type, then y type (Double only, all the
 * series hold).
 * The resampler keeps every point of the range while there are at most two per pixel, or the x
 * values are not sorted; else, per pixel column, the lowest and the highest point (in their order),
 * so the line keeps its peaks and troughs. A column of NaN values keeps one, which leaves the gap.
 */
public final class NativePointResamplerFactory {
    public static final HashMap<Class<?>, HashMap<Class<?>, PointResampler>> RESAMPLERS_BY_TYPE = new HashMap<>();

    static {
        HashMap<Class<?>, PointResampler> byY = new HashMap<>();
        byY.put(Double.class, new MinMaxResampler());
        RESAMPLERS_BY_TYPE.put(Double.class, byY);
    }

    static final class MinMaxResampler implements PointResampler {

        @Override
        public void resample(Point2DSeries points, FifoBuffer<?> xValues, FifoBuffer<?> yValues, IndexRange range,
                             boolean sorted, boolean uniform, int pixels, double visibleMin, double visibleMax) {
            int start = Math.max(range.min, 0);
            int end = Math.min(range.max, Math.min(xValues.size(), yValues.size()) - 1);
            int count = end - start + 1;
            if (!sorted || pixels <= 0 || count <= 2 * pixels || !(visibleMax > visibleMin)) {
                for (int i = start; i <= end; i++) points.add(value(xValues, i), value(yValues, i), i);
                return;
            }
            int column = Integer.MIN_VALUE, low = -1, high = -1;
            for (int i = start; i <= end; i++) {
                // Evenly spaced points fall into columns by their index, others by their x value.
                int c = uniform ? (int) ((long) (i - start) * pixels / count)
                        : (int) Math.floor((value(xValues, i) - visibleMin) / (visibleMax - visibleMin) * pixels);
                if (c != column) {
                    keep(points, xValues, yValues, low, high);
                    column = c;
                    low = high = i;
                    continue;
                }
                double y = value(yValues, i);
                if (y < value(yValues, low) || Double.isNaN(value(yValues, low))) low = i;
                if (y > value(yValues, high) || Double.isNaN(value(yValues, high))) high = i;
            }
            keep(points, xValues, yValues, low, high);
        }

        static void keep(Point2DSeries points, FifoBuffer<?> xValues, FifoBuffer<?> yValues, int low, int high) {
            if (low < 0) return;
            int first = Math.min(low, high), second = Math.max(low, high);
            points.add(value(xValues, first), value(yValues, first), first);
            if (second != first) points.add(value(xValues, second), value(yValues, second), second);
        }

        static double value(FifoBuffer<?> values, int index) {
            return ((Number) values.get(index)).doubleValue();
        }
    }
}
