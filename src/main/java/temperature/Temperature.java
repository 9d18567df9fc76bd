/*
 * Base for temperatures stored as a Float measurement in degrees Celsius; asDouble and equals both
 * go through the subclass getCelsius.
 */
package temperature;

import app.measurement2.Measurement;

public abstract class Temperature extends Measurement<Float> {
    public Temperature(float f) {
        super(Float.valueOf(f), Measurement.Unit.DEGREES_CELSIUS);
    }

    @Override // app.measurement2.Measurement
    public final double asDouble() {
        return getCelsius();
    }

    public abstract float getCelsius();

    @Override // app.measurement2.Measurement
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Temperatures of different subclasses are equal when their Celsius floats match; with
        // float comparison 0.0 and -0.0 match, while NaN never does.
        if (obj == null || !(obj instanceof Temperature) || getCelsius() != ((Temperature) obj).getCelsius()) {
            return false;
        }
        return true;
    }
}
