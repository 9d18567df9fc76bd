/*
 * Wraps one auto-lock flag as a BikeAction, with equality by flag value, a matching hash and a
 * readable string form.
 */
package app.bike;


public final class AutoLockBike implements BikeAction {
    public final boolean autoLock;

    public AutoLockBike(boolean autoLock) {
        this.autoLock = autoLock;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AutoLockBike)) {
            return false;
        }
        return this.autoLock == ((AutoLockBike) obj).autoLock;
    }

    /**
     * Gives 1 for true and 0 for false, so equal objects always share a hash.
     */
    public final int hashCode() {
        boolean autoLock = this.autoLock;
        if (autoLock) {
            return 1;
        }
        return autoLock ? 1 : 0;
    }

    public final String toString() {
        // Prints, for example, AutoLockBike(autoLock=true).
        return new StringBuilder("AutoLockBike(autoLock=").append(this.autoLock).append(')').toString();
    }
}
