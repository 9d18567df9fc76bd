package power;

import app.measurement2.RangedMeasurement;

/**
 * A power in watts: one reading, or, in its ranged form, the readings of a time span whose
 * average is the value.
 */
public abstract class PowerValue extends RangedMeasurement<Float> {
    public PowerValue(float watts) {
        super(watts, Unit.WATTS, false);
    }

    public PowerValue(long start, long end) {
        super(start, end, Unit.WATTS, 0f, false);
    }

    /** The average over the range when there is one, else the reading. */
    @Override
    public Float getValue() {
        Double average = getAverage();
        return average != null ? average.floatValue() : value;
    }

    public final float getWatts() {
        return getValue();
    }

    public final float getReading() {
        return getValue();
    }

    @Override
    public final double asDouble() {
        return getValue();
    }
}
