/*
 * Closed set of outcomes for a Play services check: success and failure are single shared
 * instances compared by identity, while the resolvable case carries the availability code and
 * compares by it.
 */
package com.dorsavia.core.android;

public abstract class PlayServicesResult {

    public static final class PlayServicesSuccess extends PlayServicesResult{
        public static final PlayServicesSuccess instance = new PlayServicesSuccess();
    }

    public static final class PlayServicesFailure extends PlayServicesResult{
        public static final PlayServicesFailure instance = new PlayServicesFailure();
    }

    public static final class PlayServicesResolvable extends PlayServicesResult{
        public final int code;

        public PlayServicesResolvable(int code) {
            this.code = code;
        }

        /**
         * Equality and hash use only the code, so two resolvable results built separately for the
         * same code compare equal and map to the same hash entry.
         */
        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PlayServicesResolvable)) {
                return false;
            }
            PlayServicesResolvable other = (PlayServicesResolvable) o;
            return code == other.code;
        }

        @Override
        public final int hashCode() {
            return Integer.hashCode(code);
        }

        @Override
        public final String toString() {
            return "ServicesResolvable(code=" + code + ')';
        }
    }
}
