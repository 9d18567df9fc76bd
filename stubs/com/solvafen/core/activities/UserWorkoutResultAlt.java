// Stand-in for the vendor activity SDK's ride result part (not served by any registry): the rider's
// adjusted average power.
package com.solvafen.core.activities;

public class UserWorkoutResultAlt {
    public Integer avgWatts;
}
