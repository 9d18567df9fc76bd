/*
 * Passes a ride id to the post-ride screen through one static value that every instance reads and
 * writes via the Property getValue and setValue methods. The value holds a ride id of 0 until a
 * caller sets it.
 */
package app.navigation;

import app.property.Property;

public final class PostRideArgumentHolder implements Property {
    //region Public properties
    public static final PostRideArgumentHolder INSTANCE = new PostRideArgumentHolder();
    /**
     * The field is static, so the most recent setValue call wins for every reader.
     */
    public static PostRideArgument argument = new PostRideArgument(0L);
    //endregion

    //region Nested classes
    public static final class PostRideArgument {

        //region Public properties
        public final long rideId;
        //endregion

        //region Constructor
        public PostRideArgument(long rideId) {
            this.rideId = rideId;
        }
        //endregion

        //region Overrides
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof PostRideArgument)) return false;

            PostRideArgument argument = (PostRideArgument) o;

            // Equality and hash depend only on rideId, so new PostRideArgument(5) equals any other
            // argument built with 5, and its toString gives Argument(rideId=5).
            return rideId == argument.rideId;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(rideId);
        }

        @Override
        public String toString() {
            return "Argument(" +
                    "rideId=" + rideId +
                    ')';
        }
        //endregion
    }
    //endregion

    //region Overrides
    @Override
    public Object getValue() {
        return argument;
    }

    @Override
    public void setValue(Object value) {
        // Any value other than a PostRideArgument or null throws ClassCastException; null is
        // stored as it is.
        argument = (PostRideArgument) value;
    }
    //endregion
}
