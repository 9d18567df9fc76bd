/*
 * Unitless measurement of a GPS status, read as a number through the enum's ordinal position.
 */
package app.measurement2;

import samples.TimedSample;

public final class OrdinalMeasurement extends Measurement<TimedSample.GpsStatus> {

    public OrdinalMeasurement(TimedSample.GpsStatus value) {
        super(value, Unit.NONE);
    }

    @Override
    public final double asDouble() {
        return value.ordinal();
    }
}
