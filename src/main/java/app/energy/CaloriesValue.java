/*
 * Wraps an integer count in a Measurement tagged KCAL; asDouble widens it to a double.
 */
package app.energy;

import app.measurement2.Measurement;

/**
 * A ride's calories in whole kilocalories.
 */
public final class CaloriesValue extends Measurement<Integer> {
    public CaloriesValue(int kilocalories) {
        super(kilocalories, Unit.KCAL);
    }

    @Override
    public double asDouble() {
        return value;
    }
}
