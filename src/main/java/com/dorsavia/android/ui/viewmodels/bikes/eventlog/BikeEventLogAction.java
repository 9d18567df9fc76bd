/*
 * Navigation actions for the bike event log: a field-free back action shared through INSTANCE, and
 * an action that opens one event's details by its long errorId and compares and hashes by that id.
 */
package com.dorsavia.android.ui.viewmodels.bikes.eventlog;


public abstract class BikeEventLogAction {

    public static final class NavigateBack extends BikeEventLogAction {
        public static final NavigateBack INSTANCE = new NavigateBack();
    }

    public static final class NavigateToEventDetails extends BikeEventLogAction {
        public final long errorId;

        public NavigateToEventDetails(long errorId) {
            this.errorId = errorId;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof NavigateToEventDetails) && this.errorId == ((NavigateToEventDetails) obj).errorId;
        }

        @Override
        public final int hashCode() {
            // Long.hashCode xors the high and low 32 bits, so errorId 4294967297 (2^32 + 1) hashes
            // to 1 ^ 1 = 0, the same as errorId 0.
            return Long.hashCode(this.errorId);
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("NavigateToEventDetails(errorId=");
            sb.append(this.errorId);
            sb.append(')');
            return sb.toString();
        }
    }
}
