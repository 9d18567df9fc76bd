/*
 * Unitless measurement of a power mode, read as a number through the mode's raw value.
 */
package app.measurement2;

import app.power.PowerMode;

public final class ObjectMeasurement extends Measurement<PowerMode> {

    public ObjectMeasurement(PowerMode value) {
        super(value, Unit.NONE);
    }

    @Override
    public final double asDouble() {
        return value.getRawValue();
    }
}
