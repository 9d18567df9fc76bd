/*
 * Metre-based float measurement whose equality and double view both come from the subclass's
 * getFloatValue.
 */
package units.length;

import app.measurement2.Measurement;

/**
 * A length in metres held as a float.
 */
abstract public class AccuracyData extends Measurement<Float> {
    public AccuracyData(float value) {
        super(value, Unit.METRES);
    }

    public abstract float getFloatValue();

    @Override
    public final double asDouble() {
        return getFloatValue();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AccuracyData)) return false;

        AccuracyData that = (AccuracyData) o;

        // Uses float !=, so two distinct objects holding NaN are unequal while 0.0 and -0.0
        // compare equal.
        if (getFloatValue() != that.getFloatValue()) return false;
        return true;
    }
}
