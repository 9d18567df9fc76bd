/*
 * Location copy that, when built from a previous fix, restamps the time and widens the accuracy
 * for the time elapsed. A null source becomes an empty location with provider "gps".
 */
package app.location;

import android.location.Location;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

/**
 * A location whose accuracy widens with the time passed since the copied location.
 */

public final class GpsLocation extends Location
{
    public GpsLocation(Location location)
    {
        super(location == null ? new Location("gps") : location);
    }

    /**
     * The delta is timeNs minus the previous time, converted from milliseconds to whole seconds,
     * so timeNs is treated as milliseconds here. When at least 1 s has passed and accuracy is
     * positive, accuracy grows by speed times seconds if a speed is set, otherwise by
     * currentBearing times seconds. For example, accuracy 5, speed 2 and 3 s give 11. Elapsed
     * realtime is set only when there is no previous fix, and the time is always set.
     */
    public GpsLocation(GpsLocation previousLocation, long timeNs, int currentBearing)
    {
        super(previousLocation != null ? previousLocation : new Location("gps"));
        if (previousLocation != null && previousLocation.getTime() > 0)
        {
            long deltaInNs = timeNs - previousLocation.getTime();
            long dt        = TimeUnit.MILLISECONDS.toSeconds(deltaInNs);
            if (this.hasAccuracy() && getAccuracy() > 0 && dt >= 1)
            {
                if (this.hasSpeed())
                    setAccuracy(getAccuracy() + getSpeed() * dt);
                else // Grow the accuracy by the given amount per second
                    setAccuracy(getAccuracy() + currentBearing * dt);
            }
        } else if (previousLocation == null)
        {
            setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        }
        setTime(timeNs);
    }
}
