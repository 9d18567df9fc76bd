/*
 * Gives the arithmetic for a series value type. forType returns the single Double instance and
 * throws UnsupportedOperationException for any other class.
 */
package numeric;

/**
 * The arithmetic for a value type; the series hold Double values.
 */
public final class NumericMathManager {

    public static final NumericMath<Double> DOUBLE = new NumericMath<Double>() {
        @Override
        public Double fromDouble(double value) {
            return value;
        }

        @Override
        public Double getMinValue() {
            // The most negative finite double, not Double.MIN_VALUE, which is the smallest
            // positive one.
            return -Double.MAX_VALUE;
        }

        @Override
        public Double getMaxValue() {
            return Double.MAX_VALUE;
        }
    };

    public static NumericMath forType(Class type) {
        if (type != Double.class) {
            throw new UnsupportedOperationException(String.format("Type %s is not supported by NumericMathManager", type.getSimpleName()));
        }
        return DOUBLE;
    }
}
