package app.cursor;

import org.apache.commons.math3.dfp.Dfp;
import org.apache.commons.math3.dfp.DfpField;
import org.apache.commons.math3.dfp.DfpMath;

/**
 * Stand-in for the numeric tables of commons-math3's FastMath (private there), which PreciseMath, a
 * copy of FastMath, reads in exp and pow: each value as a high part with its low bits cleared (the splitting PreciseMath uses,
 * so that products of high parts are exact) and the rest. The values are worked out at 40 digits
 * with commons-math3's Dfp.
 */
public final class CursorUtil {
    private static final DfpField FIELD = new DfpField(40);

    /** exp(i / 1024) for i = 0..1024: high and low parts. */
    public static final double[] EXP_UPPER = new double[1025];
    public static final double[] EXP_LOWER = new double[1025];
    /** ln(1 + i / 1024) for i = 0..1023: {high, low}. */
    public static final double[][] LOG_TABLE = new double[1024][];
    /** exp(i - 750) for i = 0..1499: high and low parts. */
    public static final double[] POW_HI = new double[1500];
    public static final double[] POW_LO = new double[1500];

    static {
        for (int i = 0; i < EXP_UPPER.length; i++) {
            double[] parts = split(DfpMath.exp(FIELD.newDfp(i).divide(1024)));
            EXP_UPPER[i] = parts[0];
            EXP_LOWER[i] = parts[1];
        }
        for (int i = 0; i < LOG_TABLE.length; i++) {
            LOG_TABLE[i] = split(DfpMath.log(FIELD.newDfp(1024 + i).divide(1024)));
        }
        for (int i = 0; i < POW_HI.length; i++) {
            double[] parts = split(DfpMath.exp(FIELD.newDfp(i - 750)));
            POW_HI[i] = parts[0];
            POW_LO[i] = parts[1];
        }
    }

    private CursorUtil() {
    }

    private static double[] split(Dfp value) {
        double d = value.toDouble();
        double high;
        if (d < 8.0E298 && d > -8.0E298) {
            double t = d * 1.073741824E9;
            high = d + t - t;
        } else {
            double scaled = d * 9.313225746154785E-10;
            double t = scaled * 1.073741824E9;
            high = (scaled + t - t) * 1.073741824E9;
        }
        return new double[]{high, value.subtract(FIELD.newDfp(high)).toDouble()};
    }
}
