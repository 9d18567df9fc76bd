package com.ixvevio.data.model;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;

/**
 * Stand-in for the chart vendor's point list that its native point resamplers fill (the vendor's
 * native core is not served by any registry): the kept points' x and y values and each one's index
 * in the data series, written into the lists it is given.
 */
public final class Point2DSeries {
    public final DoubleValues xValues;
    public final DoubleValues yValues;
    public final IntegerValues indices;

    public Point2DSeries(DoubleValues xValues, DoubleValues yValues, IntegerValues indices) {
        this.xValues = xValues;
        this.yValues = yValues;
        this.indices = indices;
    }

    public void add(double x, double y, int index) {
        xValues.add(x);
        yValues.add(y);
        indices.add(index);
    }
}
