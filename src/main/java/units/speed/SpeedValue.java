/*
 * Speed already in metres per second, so the conversion returns it unchanged.
 */
package units.speed;

import app.measurement2.Measurement;

public final class SpeedValue extends SpeedData {
  public SpeedValue(float value) {
    super(value, Measurement.Unit.METRES_PER_SECOND);
  }

  @Override
  public float metresPerSecond() {
    return value;
  }
}
