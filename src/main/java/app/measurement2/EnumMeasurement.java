/*
 * Unitless measurement of a ride recorder state. Its numeric form is the state's ordinal, so
 * reordering the enum changes it.
 */
package app.measurement2;

import app.metrics.RideRecorder;

public final class EnumMeasurement extends Measurement<RideRecorder.RecorderState> {

    public EnumMeasurement(RideRecorder.RecorderState value) {
        super(value, Unit.NONE);
    }

    @Override
    public final double asDouble() {
        return value.ordinal();
    }
}
