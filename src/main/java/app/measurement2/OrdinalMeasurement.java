package app.measurement2;

import sample.TimedSample;

public final class OrdinalMeasurement extends Measurement<TimedSample.Kind> {

    public OrdinalMeasurement(TimedSample.Kind value) {
        super(value, Unit.NONE);
    }

    @Override
    public final double asDouble() {
        return value.ordinal();
    }
}
