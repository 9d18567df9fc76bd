package power;

/**
 * A power value as a source or processor reports it.
 */
public final class PowerSource extends PowerValue {
    public PowerSource(float watts) {
        super(watts);
    }

    public PowerSource(int watts) {
        super(watts);
    }

    public PowerSource(long start, long end) {
        super(start, end);
    }
}
