/*
 * Base for typed readings that pair a value with a display unit. Subclasses supply asDouble(), and
 * equality and hashing use that number alone. Measurements of different types or units are
 * therefore equal when their numeric forms match, and toString appends the unit suffix to the
 * value.
 */
package app.measurement2;

import java.util.Objects;

public abstract class Measurement<T> {

    public final T value;
    public final Unit unit;

    public Measurement(T value, Unit unit) {
        this.value = value;
        this.unit = unit;
    }

    public T getValue() {
        return value;
    }

    public abstract double asDouble();

    @Override
    public boolean equals(Object obj) {
        // For example, a true BooleanMeasurement equals a DoubleMeasurement of 1.0, since both
        // read 1.0. A NaN reading is never equal to anything, not even itself.
        return obj instanceof Measurement && asDouble() == ((Measurement<?>) obj).asDouble();
    }

    @Override
    public int hashCode() {
        // Hashes the same number equals compares, so equal measurements share a hash code.
        return Objects.hash(asDouble());
    }

    @Override
    public String toString() {
        return getValue() + unit.getSuffix();
    }

    public enum Unit {
        NONE(""),
        PASCALS("Pa"),
        HECTOPASCALS("hPa"),
        MILLIBARS("mbar"),
        DEGREES("°"),
        SEMICIRCLES("semicircles"),
        METRES("m"),
        KILOMETRES("km"),
        MILES("mi"),
        ELAPSED_MS("ms"),
        ELAPSED_SEC("s"),
        METRES_PER_SECOND("m/s"),
        KILOMETRES_PER_HOUR("km/h"),
        MILES_PER_HOUR("mi/h"),
        SECONDS_PER_KM("s/km"),
        SECONDS_PER_100M("s/100m"),
        SECONDS_PER_500M("s/500m"),
        DEGREES_CELSIUS("°c"),
        DEGREES_FAHRENHEIT("°f"),
        WATTS("W"),
        WATT_HOURS("Wh"),
        RPM("rpm"),
        BPM("bpm"),
        PERCENT("%"),
        KILOGRAMS("Kg"),
        POUNDS("lb"),
        STONES("s"),
        KJ("kj"),
        KCAL("kCal");

        private final String mUnitsString;

        Unit(String mUnitsString) {
            this.mUnitsString = mUnitsString;
        }

        /**
         * Text appended after the value by toString.
         */
        public final String getSuffix() {
            return mUnitsString;
        }
    }
}
