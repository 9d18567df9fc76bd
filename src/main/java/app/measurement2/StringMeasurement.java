/*
 * Unitless text measurement that prints as the bare string and reads numerically as 0.
 */
package app.measurement2;

public final class StringMeasurement extends Measurement<String> {

    public StringMeasurement(String value) {
        super(value, Unit.NONE);
    }

    @Override
    public final double asDouble() {
        return 0F;
    }

    @Override
    public final String toString() {
        return value;
    }
}
