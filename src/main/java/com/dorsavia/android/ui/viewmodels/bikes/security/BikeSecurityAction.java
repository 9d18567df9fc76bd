/*
 * Security actions in two kinds. Field-free singletons cover disabling the alarm, auto-lock and
 * auto-unlock, hiding lock details and refreshing the lock state. Single-boolean value types cover
 * lock state, alarm, auto-lock, auto-unlock and PIN visibility. Each value type compares by its
 * one flag and its own class and hashes to 1 for true and 0 for false. The singletons have no
 * equals override and rely on identity through INSTANCE.
 */
package com.dorsavia.android.ui.viewmodels.bikes.security;


public interface BikeSecurityAction {

    /**
     * A separate type from EnableAlarm, so DisableAlarm.INSTANCE never equals EnableAlarm(false).
     */
    public static final class DisableAlarm implements BikeSecurityAction {
        public static final DisableAlarm INSTANCE = new DisableAlarm();
    }

    /**
     * Holds one lock flag; two instances with the same flag are equal and hash alike.
     */
    public static final class ChangeLockState implements BikeSecurityAction {
        public final boolean isBikeLocked;

        public ChangeLockState(boolean isBikeLocked) {
            this.isBikeLocked = isBikeLocked;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof ChangeLockState) && this.isBikeLocked == ((ChangeLockState) obj).isBikeLocked;
        }

        @Override
        public final int hashCode() {
            // Both branches give the same mapping, true to 1 and false to 0; the early return only
            // skips the ternary for true.
            boolean value = this.isBikeLocked;
            if (value) {
                return 1;
            }
            return value ? 1 : 0;
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("ChangeLockState(isBikeLocked=");
            sb.append(this.isBikeLocked);
            sb.append(')');
            return sb.toString();
        }
    }

    /**
     * Like DisableAlarm, a type of its own, so it never equals EnableAutoLock(false).
     */
    public static final class DisableAutoLock implements BikeSecurityAction {
        public static final DisableAutoLock INSTANCE = new DisableAutoLock();
    }

    /**
     * A type of its own, so it never equals EnableAutoUnlock(false).
     */
    public static final class DisableAutoUnlock implements BikeSecurityAction {
        public static final DisableAutoUnlock INSTANCE = new DisableAutoUnlock();
    }

    /**
     * Holds either flag value, so EnableAlarm(false) is a valid instance that differs from
     * EnableAlarm(true) in equals, hashCode and toString.
     */
    public static final class EnableAlarm implements BikeSecurityAction {
        public final boolean enableAlarm;

        public EnableAlarm(boolean enableAlarm) {
            this.enableAlarm = enableAlarm;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof EnableAlarm) && this.enableAlarm == ((EnableAlarm) obj).enableAlarm;
        }

        @Override
        public final int hashCode() {
            // EnableAlarm(true) hashes to 1 and EnableAlarm(false) to 0, so only two hash values
            // exist.
            boolean value = this.enableAlarm;
            if (value) {
                return 1;
            }
            return value ? 1 : 0;
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("EnableAlarm(enableAlarm=");
            sb.append(this.enableAlarm);
            sb.append(')');
            return sb.toString();
        }
    }

    /**
     * Same one-flag shape as EnableAlarm; equality looks only at enableAutoLock and at the exact
     * class.
     */
    public static final class EnableAutoLock implements BikeSecurityAction {
        public final boolean enableAutoLock;

        public EnableAutoLock(boolean enableAutoLock) {
            this.enableAutoLock = enableAutoLock;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof EnableAutoLock) && this.enableAutoLock == ((EnableAutoLock) obj).enableAutoLock;
        }

        @Override
        public final int hashCode() {
            // Returns 1 for true through the early return and 0 for false through the ternary.
            boolean value = this.enableAutoLock;
            if (value) {
                return 1;
            }
            return value ? 1 : 0;
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("EnableAutoLock(enableAutoLock=");
            sb.append(this.enableAutoLock);
            sb.append(')');
            return sb.toString();
        }
    }

    /**
     * One-flag value; EnableAutoUnlock(true) and EnableAutoLock(true) hold the same flag but never
     * compare equal, since each equals checks its own class.
     */
    public static final class EnableAutoUnlock implements BikeSecurityAction {
        public final boolean enableAutoUnlock;

        public EnableAutoUnlock(boolean enableAutoUnlock) {
            this.enableAutoUnlock = enableAutoUnlock;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof EnableAutoUnlock) && this.enableAutoUnlock == ((EnableAutoUnlock) obj).enableAutoUnlock;
        }

        @Override
        public final int hashCode() {
            // Gives the same 1 or 0 as the other flag actions, so an EnableAutoUnlock and an
            // EnableAutoLock with equal flags share a hash code while staying unequal.
            boolean value = this.enableAutoUnlock;
            if (value) {
                return 1;
            }
            return value ? 1 : 0;
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("EnableAutoUnlock(enableAutoUnlock=");
            sb.append(this.enableAutoUnlock);
            sb.append(')');
            return sb.toString();
        }
    }

    public static final class HideLockDetails implements BikeSecurityAction {
        public static final HideLockDetails INSTANCE = new HideLockDetails();
    }

    /**
     * Like HideLockDetails, it carries no state; any two uses of INSTANCE are the same object.
     */
    public static final class RefreshLockState implements BikeSecurityAction {
        public static final RefreshLockState INSTANCE = new RefreshLockState();
    }

    /**
     * Holds one PIN visibility flag; toString prints it as ShowPin(showPin=true) or
     * ShowPin(showPin=false).
     */
    public static final class ShowPin implements BikeSecurityAction {
        public final boolean showPin;

        public ShowPin(boolean showPin) {
            this.showPin = showPin;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof ShowPin) && this.showPin == ((ShowPin) obj).showPin;
        }

        @Override
        public final int hashCode() {
            boolean value = this.showPin;
            if (value) {
                return 1;
            }
            return value ? 1 : 0;
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("ShowPin(showPin=");
            sb.append(this.showPin);
            sb.append(')');
            return sb.toString();
        }
    }
}
