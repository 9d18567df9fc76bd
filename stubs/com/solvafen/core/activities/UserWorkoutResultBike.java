// Stand-in for the vendor activity SDK's ride result part (not served by any registry): the bike a ride
// was recorded on.
package com.solvafen.core.activities;

public class UserWorkoutResultBike {
    public String uuid;
    public String name;
    public String avatar;
}
