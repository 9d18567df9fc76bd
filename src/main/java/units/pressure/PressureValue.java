/*
 * Concrete pressure reading that returns its stored Float.
 */
package units.pressure;

public final class PressureValue
  extends PressureReading {

  public PressureValue(float value) {
    super(value);
  }

  @Override
  public final float floatValue() {
    Float value = this.value;
    return value.floatValue();
  }

  /**
   * Multiplies by 100 in double and rounds half up: 1013.25 gives 101325.
   */
  @Override
  public final long scaledLongValue() {
    Float value = this.value;
    return Math.round(value.floatValue() * 100.0);
  }
}
