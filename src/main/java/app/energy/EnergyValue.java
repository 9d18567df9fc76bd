package app.energy;

import app.measurement2.Measurement;

/**
 * A ride's work in whole kilojoules.
 */
public final class EnergyValue extends Measurement<Integer> {
    public EnergyValue(int kilojoules) {
        super(kilojoules, Unit.KJ);
    }

    @Override
    public double asDouble() {
        return value;
    }
}
