/*
 * Speed stored in kilometres per hour.
 */
package units.speed;

public final class KilometresPerHourSpeed extends SpeedData {

  public KilometresPerHourSpeed(final float speed) {
    super(speed, Unit.KILOMETRES_PER_HOUR);
  }

  @Override
  public float metresPerSecond() {
    // One metre per second is 3.6 km/h, so 36 km/h gives 10 m/s.
    return value / 3.6f;
  }
}
