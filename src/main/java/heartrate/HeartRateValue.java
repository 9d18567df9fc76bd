package heartrate;

import app.measurement2.RangedMeasurement;

/**
 * A reading in bpm: one reading, or, in its ranged form, the readings of a time span whose
 * average is the value.
 */
public abstract class HeartRateValue extends RangedMeasurement<Short> {
    public HeartRateValue(short bpm) {
        super(bpm, Unit.BPM, false);
    }

    public HeartRateValue(long start, long end) {
        super(start, end, Unit.BPM, (short) 0, false);
    }

    /** The average over the range when there is one (truncated), else the reading. */
    @Override
    public Short getValue() {
        Double average = getAverage();
        return average != null ? average.shortValue() : value;
    }

    public final short getBpm() {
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
