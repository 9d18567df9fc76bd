/*
 * Settings changes for a ride. AutoPauseEnabled and KeepScreenOnEnabledEvent each hold one boolean
 * and compare, hash and print by it; Reset is a shared instance with no data.
 */
package com.dorsavia.android.ui.viewmodels;


public abstract class RideSettingsAction {

    public static final class AutoPauseEnabled extends RideSettingsAction {
        public final boolean value;

        public AutoPauseEnabled(boolean value) {
            this.value = value;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // The type check and the value check are one expression, so null or any other action
            // type gives false.
            return (obj instanceof AutoPauseEnabled) && this.value == ((AutoPauseEnabled) obj).value;
        }

        @Override
        public final int hashCode() {
            // 1 for true and 0 for false, so equal actions hash alike.
            return this.value ? 1 : 0;
        }

        @Override
        public final String toString() {
            return new StringBuilder("AutoPauseEnabled(value=").append(this.value).append(')').toString();
        }
    }

    public static final class KeepScreenOnEnabledEvent extends RideSettingsAction {
        public final boolean enabled;

        public KeepScreenOnEnabledEvent(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // The type check and the value check are one expression, so null or any other action
            // type gives false.
            return (obj instanceof KeepScreenOnEnabledEvent) && this.enabled == ((KeepScreenOnEnabledEvent) obj).enabled;
        }

        @Override
        public final int hashCode() {
            return this.enabled ? 1 : 0;
        }

        @Override
        public final String toString() {
            // Prints without the Event suffix, for example KeepScreenOnEnabled(enabled=true).
            return new StringBuilder("KeepScreenOnEnabled(enabled=").append(this.enabled).append(')').toString();
        }
    }

    public static final class Reset extends RideSettingsAction {
        public static final Reset INSTANCE = new Reset();
    }
}
