/*
 * Unitless flag measurement: true reads as 1, while false or null reads as 0.
 */
package app.measurement2;

public final class BooleanMeasurement extends Measurement<Boolean> {

    public BooleanMeasurement(boolean value) {
        super(value, Unit.NONE);
    }

    @Override
    public final double asDouble() {
        return (value == null || !value) ? 0F : 1F;
    }
}
