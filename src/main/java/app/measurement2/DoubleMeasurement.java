/*
 * Unitless measurement holding a double, whose numeric form is the value itself.
 */
package app.measurement2;

public final class DoubleMeasurement extends Measurement<Double> {

    public DoubleMeasurement(double value) {
        super(value, Unit.NONE);
    }

    @Override
    public final double asDouble() {
        return value;
    }
}
