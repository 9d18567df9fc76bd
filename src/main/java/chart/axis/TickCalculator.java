/*
 * Computes a rounded major tick spacing from an input range and a requested number of ticks, and
 * derives the minor spacing by dividing it by the minors per major. The range is first reduced to
 * a mantissa at its order of magnitude and rounded. It is split into steps, and the step is
 * rounded again at its own magnitude.
 */
package chart.axis;


import numeric.BehaviorConverter;

import ranges.DoubleRange;
import ranges.Range;

/** Provides logic for computing minor and major ticks from the provided range. */
public final class TickCalculator {

    public AxisDelta<Double> r0(
            double minInput,
            double maxInput,
            int minorPerMajor,
            int minorCount
    ) {
        // Values below 1 are rejected before any computation.
        boolean isEnabled = minorPerMajor >= 1;
        if (!isEnabled) {
            throw new IllegalArgumentException("MinorsPerMajor must be greater than or equal to 2");
        }

        Range<Double> output = new DoubleRange();
        double m = 0;
        AxisDelta<Double> delta = new AxisDelta<>(0d, 0d);

        // At least one step, so minorCount of 0 or 1 still gives a divisor of 1.
        int steps = Math.max(minorCount - 1, 1);
        double absRange = maxInput - minInput;
        // Order of magnitude of the range; for example, a range of 250 gives 2, a scale of 100 and
        // a mantissa of 2.5. A zero or negative range gives 0 and a scale of 1.
        double o = absRange > 0 ? Math.floor(Math.log10(absRange)) : 0;

        // Round the mantissa of the range, then split it into the requested steps.
        double scale = Math.pow(10, o);
        double[] niceSteps = BehaviorConverter.NICE_STEPS;
        double divisor = niceSteps[1];
        double sigma = BehaviorConverter.roundMantissa(o, Math.round(absRange / scale * divisor) / divisor) * (scale / steps);

        // A non-positive step leaves m at 0, so the second rounding runs at scale 1.
        if (sigma > 0) {
            m = Math.floor(Math.log10(sigma));
        }
        double sigmaScale = Math.pow(10, m);
        double sigmaDivisor = niceSteps[1];
        sigma = BehaviorConverter.roundMantissa(m, Math.round(sigma / sigmaScale * sigmaDivisor) / sigmaDivisor) * sigmaScale;

        // The ends snap outward to multiples of the step; a step of 50 with inputs 12 and 237
        // gives 0 and 250.
        double minTick = Math.floor(minInput / sigma) * sigma;
        double maxTick = Math.ceil(maxInput / sigma) * sigma;
        // For example, a major step of 50 with 5 minors per major gives a minor step of 10.
        delta.minorDelta = sigma / minorPerMajor;
        delta.majorDelta = sigma;
        output.setRange(minTick, maxTick);

        return delta;
    }
}
