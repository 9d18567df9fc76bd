/*
 * Computes a^b in extended precision from lookup tables copied from CursorUtil. pow settles zero,
 * infinite, NaN and negative bases first. It then forms ln(a) as a high/low pair and multiplies it
 * by b, split into two parts. The product and its rounding error go to expWithCorrection, which
 * builds the exponential from an integer-part table, a 1/1024-step fraction table and a short
 * polynomial, scaled by 1 + p.
 */
package math.precise;

import app.cursor.CursorUtil;

public final class PreciseMath {
  /**
   * Coefficient pairs of high and low parts, used from the last row back to the first in pow's
   * logarithm step.
   */
  public static final double[][] COEFFS = {{1.0D, -6.032174644509064E-23D},
      {-0.25D, -0.25D}, {0.3333333134651184D, 1.9868161777724352E-8D},
      {-0.2499999701976776D, -2.957007209750105E-8D}, {0.19999954104423523D, 1.5830993332061267E-10D},
      {-0.16624879837036133D, -2.6033824355191673E-8D}};

  static {
    StrictMath.log(Double.MAX_VALUE);
  }

  /**
   * The result is ya times (1 + tmp2) times (1 + p), with the leading ya added last as its two
   * parts tmpA and tmpB.
   */
  public static double expWithCorrection(double value, double p) {
    int intVal;
    double intPartA;
    double intPartB;
    // Inputs at -747 or below give 0, and those a little above are shifted toward zero with the
    // result divided back by a constant; positive inputs above 709 give infinity.
    if (value < 0.0D) {
      intVal = (int) -value;
      if (intVal > 746)
        return 0.0D;
      if (intVal > 709) {
        return expWithCorrection(value + 40.19140625D, p) / 2.8504009514401178E17D;
      }
      if (intVal == 709) {
        return expWithCorrection(value + 1.494140625D, p) / 4.455505956692757D;
      }
      // Negative inputs round the integer part down: for -2.3, intVal becomes -3, leaving fraction
      // 0.7 and index 716. The tables are read at 750 minus the magnitude for negatives and 750
      // plus it for positives.
      intVal++;
      intPartA = PowTables.hi[750 - intVal];
      intPartB = PowTables.lo[750 - intVal];
      intVal = -intVal;
    } else {
      intVal = (int)value;
      if (intVal > 709)
        return Double.POSITIVE_INFINITY;
      intPartA = PowTables.hi[intVal + 750];
      intPartB = PowTables.lo[intVal + 750];
    }

    double intPart = intVal;
    // idx picks the 1/1024 step of the fraction, 0 to 1023, and z is the remainder below that
    // step.
    int idx = (int)((value - intPart) * 1024.0D);
    double tmp = ExpTables.upper[idx];
    double intVal3 = ExpTables.lower[idx];
    double z = value - (intPart + idx / 1024.0D);
    double tmp2 = 0.04168701738764507D;
    tmp2 = tmp2 * z + 0.1666666505023083D;
    tmp2 = tmp2 * z + 0.5000000000042687D;
    tmp2 = tmp2 * z + 1.0D;
    tmp2 = tmp2 * z + -3.940510424527919E-20D;

    double tmpA = intPartA * tmp;

    double tmpB = intPartB * intVal3 + (tmp * intPartB + intPartA * intVal3);

    double ya = tmpB + tmpA;

    double result;
    if (p != 0.0D) {
      double scaled = p * ya;
      result = ya * tmp2 + (scaled * tmp2 + scaled);
    }
    else {
      result = ya * tmp2;
    }

    return result + tmpB + tmpA;
  }

  /**
   * Special cases run in order before any table work, so b == 0 returns 1 even for a NaN a.
   */
  public static double pow(double a, double b) {
    double[] a_double = new double[2];

    if (b == 0.0D) {
      return 1.0D;
    }
    if (a != a) {
      return a;
    }

    // For -0.0 only odd integer exponents keep the sign: pow(-0.0, 3) is -0.0 and pow(-0.0, -3) is
    // negative infinity; a NaN b reaches the final NaN.
    if (a == 0.0D) {
      long tmp = Double.doubleToRawLongBits(a);
      if ((tmp & Long.MIN_VALUE) != 0L) {
        long y_int = (long)b;
        if (b < 0.0D && b == y_int && (y_int & 0x1L) == 1L)
          return Double.NEGATIVE_INFINITY;
        if (b > 0.0D && b == y_int && (y_int & 0x1L) == 1L) {
          return -0.0D;
        }
      }
      if (b < 0.0D)
        return Double.POSITIVE_INFINITY;
      if (b > 0.0D) {
        return 0.0D;
      }
      return Double.NaN;
    }


    if (a == Double.POSITIVE_INFINITY) {

      if (b != b)
      {
        return b;
      }

      if (b < 0.0D) {
        return 0.0D;
      }
      return Double.POSITIVE_INFINITY;
    }

    if (b == Double.POSITIVE_INFINITY) {
      double absoluteDelta = a * a;
      if (absoluteDelta == 1.0D)
        return Double.NaN;
      if (absoluteDelta > 1.0D) {
        return Double.POSITIVE_INFINITY;
      }
      return 0.0D;
    }


    if (a == Double.NEGATIVE_INFINITY) {

      if (b != b)
      {
        return b;
      }

      if (b < 0.0D) {
        long y_int = (long)b;
        if (b == y_int && (y_int & 0x1L) == 1L)
          return -0.0D;
        return 0.0D;
      }
      if (b > 0.0D) {
        long y_int = (long)b;
        if (b == y_int && (y_int & 0x1L) == 1L)
          return Double.NEGATIVE_INFINITY;
        return Double.POSITIVE_INFINITY;
      }
    }

    if (b == Double.NEGATIVE_INFINITY) {
      double absoluteDelta = a * a;
      if (absoluteDelta == 1.0D)
        return Double.NaN;
      if (absoluteDelta < 1.0D) {
        return Double.POSITIVE_INFINITY;
      }
      return 0.0D;
    }


    // A negative base needs an integer b, and the result is negated when b is odd: pow(-2, 3) is
    // -8 and pow(-2, 0.5) is NaN. Exponents at or past the bound skip the parity test.
    if (a < 0.0D) {
      if (b >= 9.007199254740992E15D || b <= -9.007199254740992E15D) {
        return pow(-a, b);
      }

      long y_int = (long)b;


      if (b == y_int) {
        return ((y_int & 0x1L) != 0L) ? -pow(-a, b) : pow(-a, b);
      }


      return Double.NaN;
    }

    // Split b into a high part with few significant bits and a low remainder.
    double static_x1;

    // Very large b is scaled down first so the split multiply cannot overflow, then scaled back.
    if (b < 8.0E298D && b > -8.0E298D) {
      double tmp = b * 1.073741824E9D;
      static_x1 = b + tmp - tmp;
    } else {
      double tmp = b * 9.313225746154785E-10D;
      static_x1 = (9.313225746154785E-10D * tmp + tmp - tmp) * 1.073741824E9D * 1.073741824E9D;
    }

    double static_y1 = b - static_x1;

    // Extended-precision ln(a): a_double[0] holds the high part, a_double[1] the low part.
    double logValue;
    if (a != 0.0D) {
      long bits = Double.doubleToRawLongBits(a);
      if ((bits & Long.MIN_VALUE) == 0L && a == a || a == 0.0D) {
        if (a == Double.POSITIVE_INFINITY) {
          a_double[0] = Double.POSITIVE_INFINITY;
          logValue = Double.POSITIVE_INFINITY;
        } else {
          // A subnormal a has a zero exponent field, so its bits are shifted left until the
          // leading mantissa bit appears, lowering exp once per extra shift.
          int exp = (int)(bits >> 52) - 1023;
          if ((bits & 0x7FF0000000000000L) == 0L) {
            if (a == 0.0D) {
              return Double.NEGATIVE_INFINITY;
            }
            while (true) {
              bits <<= 1;
              if ((bits & 0x10000000000000L) != 0L) {
                break;
              }
              exp--;
            }
          }
          // The top ten mantissa bits pick the LogTables row, and quotient is the remaining 42
          // bits relative to that table point, split into epsA and epsLow for exact products.
          long mantissaHigh = bits & 0xFFC0000000000L;
          double[] tableEntry = LogTables.TABLE[(int)(mantissaHigh >> 42)];

          double y = bits & 0x3FFFFFFFFFFL;
          double denom = mantissaHigh + 4503599627370496.0D;

          double quotient = y / denom;
          double tmpB = quotient * 1.073741824E9D;
          double epsA = quotient + tmpB - tmpB;
          double epsB = quotient - epsA;
          double epsLow = (y - epsA * denom - epsB * denom) / denom + epsB;

          double[] lastCoeff = COEFFS[COEFFS.length - 1];
          double lna = lastCoeff[0];
          double lnb = lastCoeff[1];

          // Horner's rule over COEFFS, with the running value kept as a high/low pair and re-split
          // after every step.
          for (int i = COEFFS.length - 2; i >= 0; i--) {
            double product = lna * epsA;
            double productSplit = product * 1.073741824E9D;
            double productHigh = product + productSplit - productSplit;
            double[] coeff = COEFFS[i];
            double sumHigh = productHigh + coeff[0];
            double sumLow = product - productHigh + (lnb * epsLow + (lnb * epsA + lna * epsLow)) + coeff[1];
            double sumSplit = sumHigh * 1.073741824E9D;
            lna = sumHigh + sumSplit - sumSplit;
            lnb = sumHigh - lna + sumLow;
          }

          double lnzA = lna * epsA;
          double lnzB = lnb * epsLow + (epsA * lnb + lna * epsLow);
          double lnz = lnzA + lnzB;
          double lnzError = -(lnz - lnzA - lnzB);

          // The terms are added one at a time, and yb gathers the rounding error of each addition,
          // so ya + yb holds more precision than one double.
          double expValue = exp;
          double tmpA = 0.6931470632553101D * expValue;
          double table0 = tableEntry[0];
          double sum1 = tmpA + table0;
          double sum2 = sum1 + lnz;
          double expLow = expValue * 1.1730463525082348E-7D;
          double sum3 = sum2 + expLow;
          double table1 = tableEntry[1];
          double sum4 = sum3 + table1;
          double ya = sum4 + lnzError;
          double yb = -(sum1 - tmpA - table0) + 0.0D + -(sum2 - sum1 - lnz) + -(sum3 - sum2 - expLow)
              + -(sum4 - sum3 - table1) + -(ya - sum4 - lnzError);

          a_double[0] = ya;
          a_double[1] = yb;
          logValue = ya + yb;
        }
      } else {
        a_double[0] = Double.NaN;
        logValue = Double.NaN;
      }
    } else {
      logValue = Double.NEGATIVE_INFINITY;
    }

    if (Double.isInfinite(logValue)) {
      return logValue;
    }

    double lnHigh = a_double[0];
    double lnLow = a_double[1];
    double lnSplit = lnHigh * 1.073741824E9D;
    double lnA = lnHigh + lnSplit - lnSplit;
    double lnB = lnHigh - lnA + lnLow;

    // b times ln(a) is formed from the split parts, with zLow keeping the rounding error of z.
    double prodA = lnA * static_x1;
    double prodB = lnB * static_y1 + (static_x1 * lnB + lnA * static_y1);
    double z = prodA + prodB;
    double zLow = -(z - prodA - prodB);
    // zLow goes through the Taylor series of e^zLow - 1 and is passed as p, so the result is e^z
    // scaled by e^zLow.
    return expWithCorrection(z,
        ((((0.008333333333333333D * zLow + 0.041666666666666664D) * zLow + 0.16666666666666666D) * zLow + 0.5D) * zLow
        + 1.0D) * zLow);
  }
  public static final class ExpTables {
    public static final double[] upper = CursorUtil.EXP_UPPER.clone();
    public static final double[] lower = CursorUtil.EXP_LOWER.clone();
  }
  /**
   * The clone copies only the outer array, so the rows stay shared with CursorUtil.LOG_TABLE.
   */
  public static final class LogTables {
    public static final double[][] TABLE = CursorUtil.LOG_TABLE.clone();
  }
  public static final class PowTables {
    public static final double[] hi = CursorUtil.POW_HI.clone();
    public static final double[] lo = CursorUtil.POW_LO.clone();
  }
}
