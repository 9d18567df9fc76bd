/*
 * Compares two doubles by their distance in representable values: equal when at most one step
 * apart, and never equal when either is NaN.
 */
package math.precise;

public final class DoubleComparison {

  static {
    Double.longBitsToDouble(4368491638549381120L);
    Double.longBitsToDouble(4503599627370496L);
  }

  public static boolean almostEqualUlps(double firstValue, double secondValue) {

    long firstBits = Double.doubleToLongBits(firstValue);
    // Negative bit patterns are remapped so integer order follows numeric order across zero; -0.0
    // and 0.0 both map to 0.
    if (firstBits < 0L) firstBits = Long.MIN_VALUE - firstBits;

    long secondBits = Double.doubleToLongBits(secondValue);
    if (secondBits < 0L) secondBits = Long.MIN_VALUE - secondBits;

    long delta = firstBits - secondBits;
    long absoluteDelta = (delta >= 0L) ? delta : -delta;

    boolean isAlmostEqual;
    isAlmostEqual = (absoluteDelta <= 1L);

    if (isAlmostEqual) {
      if (Double.isNaN(firstValue))
        return false;
      if (Double.isNaN(secondValue)) {
        return false;
      }
    }

    return isAlmostEqual;
  }
}
