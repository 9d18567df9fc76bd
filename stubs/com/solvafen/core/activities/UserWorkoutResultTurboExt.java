// Stand-in for the vendor activity SDK's ride result part (not served by any registry): the e-bike's
// figures of a ride.
package com.solvafen.core.activities;

public class UserWorkoutResultTurboExt {
    /** Battery used during the ride, in percent. */
    public Integer batteryUsed;
}
