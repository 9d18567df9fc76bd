/*
 * Holds a kilogram weight as a Measurement; asDouble widens its Float value to double.
 */
package app.units;

import app.measurement2.Measurement;

/**
 * A body weight in kilograms.
 */
public final class Weight extends Measurement<Float> {
    public Weight(float kilograms) {
        super(kilograms, Unit.KILOGRAMS);
    }

    @Override
    public double asDouble() {
        return value;
    }
}
