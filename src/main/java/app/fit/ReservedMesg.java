/*
 * UserProfileMesg subtype with a constant of 0, an empty constructor and one that copies another
 * ReservedMesg.
 */
package app.fit;

import com.garmin.fit.UserProfileMesg;

public final class ReservedMesg extends UserProfileMesg {

    public static final int reservedValue = 0;

    public ReservedMesg() {
    }

    public ReservedMesg(ReservedMesg parentData) {
        super(parentData);
    }
}
