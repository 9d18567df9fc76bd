/*
 * A percentage held as a short with only a lower bound, compared by its short value.
 */
package units.percent;

import app.measurement2.Measurement;

public final class NonNegativePercentShort
        extends Measurement<Short>  {
    public final short getShortValue() {
        return value.shortValue();
    }

    @Override
    public double asDouble() {
        return getShortValue();
    }

    /**
     * Raises negative values to 0 but keeps values above 100: -3 becomes 0, and 250 stays 250.
     */
    public NonNegativePercentShort(Short percent) {
        super((short) Math.max(percent, 0), app.measurement2.Measurement.Unit.PERCENT);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (!(obj instanceof NonNegativePercentShort)) return false;
        NonNegativePercentShort that = (NonNegativePercentShort) obj;
        return this.getShortValue() == that.getShortValue();
    }
}
