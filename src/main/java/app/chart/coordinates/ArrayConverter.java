package app.chart.coordinates;

/**
 * Maps an axis' data values to pixel coordinates and back (the axis coordinate mapper): the data
 * range minInput..maxInput lies linearly on the pixels minOutput..maxOutput, along x when horizontal.
 */
public class ArrayConverter {
    public boolean horizontal;
    public double minInput;
    public double maxInput;
    public double minOutput;
    public double maxOutput;

    /** The data value at a pixel coordinate. */
    public double toDataValue(float pixel) {
        return minInput + (pixel - minOutput) * (maxInput - minInput) / (maxOutput - minOutput);
    }
}
