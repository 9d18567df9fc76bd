package app.bike;


/**
 * Wraps one lock flag as a BikeAction, with equality by flag value, a matching hash and a readable
 * string form.
 */
public final class LockBike implements BikeAction {
    public final boolean lock;

    public LockBike(boolean lock) {
        this.lock = lock;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LockBike)) {
            return false;
        }
        return this.lock == ((LockBike) obj).lock;
    }

    /**
     * Gives 1 for true and 0 for false, so equal objects always share a hash.
     */
    public final int hashCode() {
        boolean lock = this.lock;
        if (lock) {
            return 1;
        }
        return lock ? 1 : 0;
    }

    public final String toString() {
        // Prints, for example, LockBike(lock=true).
        return new StringBuilder("LockBike(lock=").append(this.lock).append(')').toString();
    }
}
