/*
 * A percentage measurement held as a short. getShortValue and getValue prefer the inherited
 * average when one is present and otherwise fall back to the stored value. notifyChange feeds that
 * same reading into the range buffer, so equality, hashing and buffering all see one number.
 */
package units.percent;

import app.data.RangeBuffer;

import app.measurement2.Measurement;
import app.measurement2.RangedMeasurement;

public final class ClampedPercentShort
        extends RangedMeasurement {

    /**
     * Double.shortValue truncates toward zero, so an average of 42.7 reads as 42.
     */
    public final short getShortValue() {
        Double average = getAverage();
        return (average != null) ? average.shortValue() : ((Short) value).shortValue();
    }

    @Override
    public double asDouble() {
        return getShortValue();
    }

    /**
     * Does nothing when there is no range buffer; newValue must be a ClampedPercentShort, or the
     * cast throws ClassCastException.
     */
    public final void notifyChange(long elapsedTime, RangedMeasurement<? extends Number> newValue) {
        RangeBuffer range = this.range;
        if (range != null) {
            range.addRange(elapsedTime, ((ClampedPercentShort) newValue).getShortValue());
        }
    }

    /**
     * Starts at 0 and passes the buffer size and time limits through.
     */
    public ClampedPercentShort(long maxBufferSize, long maxBufferTime) {
        super(maxBufferSize, maxBufferTime, Measurement.Unit.PERCENT, (short) 0, false);
    }

    /**
     * Clamps the value into 0 to 100, so 150 becomes 100 and -5 becomes 0; percent is unboxed, so
     * it must not be null.
     */
    public ClampedPercentShort(Short percent) {
        super((short) Math.max(Math.min(percent, 100), 0), app.measurement2.Measurement.Unit.PERCENT, false);
    }

    @Override
    public Object getValue() {
        Double average = getAverage();
        return average != null ? average.shortValue() : ((Short) value).shortValue();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (!(obj instanceof ClampedPercentShort)) return false;
        ClampedPercentShort that = (ClampedPercentShort) obj;
        return this.getShortValue() == that.getShortValue();
    }

    @Override
    public int hashCode() {
        return getShortValue();
    }
}
