/*
 * Base for pressure readings in hectopascals whose double value and equality both come from the
 * subclass's floatValue.
 */
package units.pressure;

import app.measurement2.Measurement;

/**
 * Abstract base class for pressure readings in hectopascals.
 */
public abstract class PressureReading
  extends Measurement<Float> {

  public PressureReading(float value) {
    super(value, Unit.HECTOPASCALS);
  }

  public abstract float floatValue();

  @Override
  public final double asDouble() {
    return floatValue();
  }

  public abstract long scaledLongValue();

  /**
   * Readings are equal when their floatValues compare with ==, so 0.0 equals -0.0 and a NaN
   * reading equals only itself.
   */
  @Override
  public final boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof PressureReading)) {
      return false;
    }
    PressureReading other = (PressureReading) object;
    return floatValue() == other.floatValue();
  }
}
