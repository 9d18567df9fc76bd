/*
 * Base class for speeds in any unit; each converts to metres per second for its numeric value and
 * for comparison.
 */
package units.speed;

import app.measurement2.Measurement;

public abstract class SpeedData extends Measurement<Float> {

  public SpeedData(float value, Unit unit) {
    super(value, unit);
  }

  public abstract float metresPerSecond();

  @Override
  public final double asDouble() {
    return metresPerSecond();
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if ((o == null) || !(o instanceof SpeedData)) {
      return false;
    }

    final SpeedData that = (SpeedData) o;
    // Comparing converted values lets a km/h speed equal a m/s speed when the two float
    // conversions match exactly.
    return metresPerSecond() == that.metresPerSecond();
  }
}
