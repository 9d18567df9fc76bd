/*
 * Events sent to the ride screen. Empty is a shared instance with no data; KeepScreenOnEnabled and
 * SetAutoPauseEnabled each hold one boolean and compare, hash and print by it, so any two events
 * with the same flag are equal.
 */
package com.dorsavia.android.ui.viewmodels;


public abstract class RideScreenEvent {

    public static final class Empty extends RideScreenEvent {
        public static final Empty INSTANCE = new Empty();
    }

    public static final class KeepScreenOnEnabled extends RideScreenEvent {
        public final boolean enabled;

        public KeepScreenOnEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof KeepScreenOnEnabled)) {
                return false;
            }
            return this.enabled == ((KeepScreenOnEnabled) obj).enabled;
        }

        @Override
        public final int hashCode() {
            // Yields 1 for true; the later return is only reached when the flag is false, so it
            // always gives 0.
            boolean enabled = this.enabled;
            if (enabled) {
                return 1;
            }
            return enabled ? 1 : 0;
        }

        @Override
        public final String toString() {
            // For example: KeepScreenOnEnabled(enabled=true).
            return new StringBuilder("KeepScreenOnEnabled(enabled=").append(this.enabled).append(')').toString();
        }
    }

    public static final class SetAutoPauseEnabled extends RideScreenEvent {
        public final boolean value;

        public SetAutoPauseEnabled(boolean value) {
            this.value = value;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SetAutoPauseEnabled)) {
                return false;
            }
            return this.value == ((SetAutoPauseEnabled) obj).value;
        }

        @Override
        public final int hashCode() {
            // Yields 1 for true; the later return is only reached when the flag is false, so it
            // always gives 0.
            boolean value = this.value;
            if (value) {
                return 1;
            }
            return value ? 1 : 0;
        }

        @Override
        public final String toString() {
            // For example: SetAutoPauseEnabled(value=false).
            return new StringBuilder("SetAutoPauseEnabled(value=").append(this.value).append(')').toString();
        }
    }
}
