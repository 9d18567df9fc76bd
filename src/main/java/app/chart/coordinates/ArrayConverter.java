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

    public double getMinInput() {
        return minInput;
    }

    public double getMaxInput() {
        return maxInput;
    }

    public double getMinOutput() {
        return minOutput;
    }

    /** Readies the mapper for conversions: it converts from its bounds as they stand, so nothing is to be done. */
    public void prepare() {
    }

    /** The data value at a pixel coordinate. */
    public double toDataValue(float pixel) {
        return minInput + (pixel - minOutput) * (maxInput - minInput) / (maxOutput - minOutput);
    }

    /** The pixel coordinate of a data value. */
    public float convert(double value) {
        return (float) (minOutput + (value - minInput) * (maxOutput - minOutput) / (maxInput - minInput));
    }

    /** Converts the first count data values to pixel coordinates. */
    public void convertAll(double[] values, float[] pixels, int count) {
        for (int i = 0; i < count; i++) {
            pixels[i] = convert(values[i]);
        }
    }

    /** The pixel extent that the data range is mapped on. */
    public double getSize() {
        return Math.abs(maxOutput - minOutput);
    }

    /** Whether the pixels run against the values (a flipped axis: larger values at smaller pixels). */
    public boolean isFlipped() {
        return maxOutput < minOutput;
    }
}
