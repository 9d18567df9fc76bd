/*
 * Pairs each assist level with a display string resource id and the number written for it in FIT
 * files.
 */
package app.bike;

import com.dorsavia.core.R;

public enum AssistLevel {
    AssistOff(R.string.assistOff, 0),
    Eco(R.string.eco, 1),
    /**
     * TrailSport, Trail and Sport all share FIT value 2, so that number alone cannot tell the
     * three apart when read back.
     */
    TrailSport(R.string.trailSport, 2),
    Trail(R.string.trail, 2),
    Sport(R.string.sport, 2),
    Turbo(R.string.turbo, 3),
    Smart(R.string.smart, 4),
    Micro(R.string.micro, 5);

    private final int displayStrId;
    private final int fitFileValue;

    AssistLevel(int displayStrId, int fitFileValue) {
        this.displayStrId = displayStrId;
        this.fitFileValue = fitFileValue;
    }

    public final int getDisplayStrId() {
        return this.displayStrId;
    }

    public final int getFitFileValue() {
        return this.fitFileValue;
    }
}
