/*
 * Concrete altitude in metres that reports the stored measurement value as its float.
 */
package units.length;

/**
 * Stores an altitude in metres.
 */
public final class AltitudeValue extends AccuracyData {
    public AltitudeValue(float altitude) {
        super(altitude);
    }

    @Override
    public final float getFloatValue() {
        return value;
    }
}
