package numeric;

/**
 * Rounds tick spacings to "nice" values: a mantissa between 1 and 10 becomes the nearest of
 * {@link #NICE_STEPS}.
 */
public final class BehaviorConverter {

    /** The nice mantissas, ascending; entry 1 (2) is also the divisor that rounds a mantissa to halves. */
    public static final double[] NICE_STEPS = {1.0, 2.0, 5.0, 10.0};

    private BehaviorConverter() {
    }

    /**
     * Returns the nice step nearest to the mantissa (the lower one on a tie). The order of magnitude
     * is that of the value the mantissa was taken from; the nearest step does not depend on it.
     */
    public static double roundMantissa(double order, double mantissa) {
        double best = NICE_STEPS[0];
        for (double step : NICE_STEPS) {
            if (Math.abs(step - mantissa) < Math.abs(best - mantissa)) {
                best = step;
            }
        }
        return best;
    }
}
