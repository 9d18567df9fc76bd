package cadence;

/**
 * A reading in rpm as a source or processor reports it.
 */
public final class CadenceSource extends CadenceData {
    public CadenceSource(short rpm) {
        super(rpm);
    }

    public CadenceSource(long start, long end) {
        super(start, end);
    }
}
