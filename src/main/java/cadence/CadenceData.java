package cadence;

import app.measurement2.RangedMeasurement;

/**
 * A reading in rpm: one reading, or, in its ranged form, the readings of a time span whose
 * average is the value.
 */
public abstract class CadenceData extends RangedMeasurement<Short> {
    public CadenceData(short rpm) {
        super(rpm, Unit.RPM, false);
    }

    public CadenceData(long start, long end) {
        super(start, end, Unit.RPM, (short) 0, false);
    }

    /** The average over the range when there is one (truncated), else the reading. */
    @Override
    public Short getValue() {
        Double average = getAverage();
        return average != null ? average.shortValue() : value;
    }

    public final short getRpm() {
        return getValue();
    }

    public final short getReading() {
        return getValue();
    }

    @Override
    public final double asDouble() {
        return getValue();
    }
}
