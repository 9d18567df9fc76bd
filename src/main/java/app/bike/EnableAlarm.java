package app.bike;


/**
 * Wraps one alarm on/off flag as a BikeAction, with equality by flag value, a matching hash and a
 * readable string form.
 */
public final class EnableAlarm implements BikeAction {
    public final boolean enable;

    public EnableAlarm(boolean enable) {
        this.enable = enable;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EnableAlarm)) {
            return false;
        }
        return this.enable == ((EnableAlarm) obj).enable;
    }

    /**
     * Gives 1 for true and 0 for false, so equal objects always share a hash.
     */
    public final int hashCode() {
        boolean enable = this.enable;
        if (enable) {
            return 1;
        }
        return enable ? 1 : 0;
    }

    public final String toString() {
        // Prints, for example, EnableAlarm(enable=false).
        return new StringBuilder("EnableAlarm(enable=").append(this.enable).append(')').toString();
    }
}
