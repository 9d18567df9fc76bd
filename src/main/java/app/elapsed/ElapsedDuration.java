/*
 * Millisecond duration measurement shown as hours, minutes and seconds text. Subclasses supply
 * getHours and getSeconds, and toString combines the stored value with getSeconds.
 */
package app.elapsed;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.measurement2.Measurement;

public abstract class ElapsedDuration extends Measurement<Long> {
    public ElapsedDuration(long value) {
        super(value, Measurement.Unit.ELAPSED_MS);
    }

    public abstract long getHours();

    public abstract float getSeconds();

    @Override
    public final double asDouble() {
        return (double) getHours();
    }

    @Override
    public final String toString() {
        // Example with ElapsedMilliseconds and 3,723,000 ms: hours 1, total minutes 62,
        // minutesValue 2, seconds 3723 - 3600 - 120 = 3, giving "01:02:03"; hours are never
        // wrapped.
        long millis = value.longValue();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        long hours = timeUnit.toHours(millis);
        long minutes = timeUnit.toMinutes(millis);
        TimeUnit timeUnit2 = TimeUnit.HOURS;
        long minutesValue = minutes - timeUnit2.toMinutes(hours);
        long secondsValue = (long) getSeconds() - timeUnit2.toSeconds(hours) - TimeUnit.MINUTES.toSeconds(minutesValue);

        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutesValue, secondsValue);
    }
}
