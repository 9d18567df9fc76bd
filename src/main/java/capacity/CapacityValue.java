package capacity;

import app.measurement2.Measurement;

/**
 * A battery energy in whole watt hours: a remaining capacity or a consumption.
 */
public final class CapacityValue extends Measurement<Integer> {
    public CapacityValue(int wattHours) {
        super(wattHours, Unit.WATT_HOURS);
    }

    @Override
    public double asDouble() {
        return value;
    }
}
