/*
 * Maps six power modes to the short codes 0 through 5. fromRawValue scans all values in order and
 * returns null for any code without a match, so callers must handle null.
 */
package app.power;

public enum PowerMode {

    OFF((short) 0),
    ECO((short) 1),
    TRAIL((short) 2),
    TURBO((short) 3),
    SMART((short) 4),
    MICRO((short) 5);

    private final short rawValue;

    PowerMode(final short rawValue) {
        this.rawValue = rawValue;
    }

    public static PowerMode fromRawValue(final short rawValue) {

        for (final PowerMode ride : PowerMode.values()) {
            if (ride.rawValue == rawValue) {
                return ride;
            }
        }

        return null;
    }

    public short getRawValue() {
        return rawValue;
    }
}
