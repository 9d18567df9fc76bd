package heartrate;

/**
 * A reading in bpm as a source or processor reports it.
 */
public final class HeartRateSource extends HeartRateValue {
    public HeartRateSource(short bpm) {
        super(bpm);
    }

    public HeartRateSource(long start, long end) {
        super(start, end);
    }
}
