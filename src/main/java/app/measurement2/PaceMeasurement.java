/*
 * Pace readings for distance sports, with the unit chosen from the sport. Running and walking use
 * seconds per km, rowing seconds per 500 m, swimming seconds per 100 m, and any other sport has no
 * unit.
 */
package app.measurement2;

import com.garmin.fit.Sport;

public final class PaceMeasurement extends Measurement<Float> {

    public PaceMeasurement(float value, Sport activityType) {
        super(value, getUnitFromActivityType(activityType));
    }

    @Override
    public final double asDouble() {
        return value;
    }

    /**
     * Divides the sport's reference distance by value. For example, running with value 4 gives
     * 1000 / 4 = 250. Other sports and a non-positive value give null.
     */
    public static Float computePace(float value, Sport activityType) {
        float numerator;
        if (activityType == Sport.RUNNING || activityType == Sport.WALKING) {
            numerator = 1000F;
        } else if (activityType == Sport.ROWING) {
            numerator = 500F;
        } else if (activityType == Sport.SWIMMING) {
            numerator = 100F;
        } else {
            return null;
        }
        if (value <= 0F) {
            return null;
        }
        return numerator / value;
    }

    private static Unit getUnitFromActivityType(Sport activityType) {
        if (activityType == Sport.SWIMMING) {
            return Unit.SECONDS_PER_100M;
        } else if (activityType == Sport.ROWING) {
            return Unit.SECONDS_PER_500M;
        } else if (activityType == Sport.RUNNING || activityType == Sport.WALKING) {
            return Unit.SECONDS_PER_KM;
        }
        return Unit.NONE;
    }
}
