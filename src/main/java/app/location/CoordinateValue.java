package app.location;

import app.measurement2.Measurement;

/**
 * An angle in degrees: a latitude, a longitude or a bearing.
 */
public class CoordinateValue extends Measurement<Double> {
    /** Semicircles in 180 degrees (2^31), the FIT unit of a position. */
    public static final double SEMICIRCLES_PER_180_DEGREES = 2147483648.0;

    public CoordinateValue(double degrees) {
        super(degrees, Unit.DEGREES);
    }

    public final double getDegrees() {
        return value;
    }

    public final double getSemicircles() {
        return value * SEMICIRCLES_PER_180_DEGREES / 180.0;
    }

    @Override
    public final double asDouble() {
        return value;
    }
}
