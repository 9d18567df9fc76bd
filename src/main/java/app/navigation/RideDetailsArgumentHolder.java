/*
 * Shares one static RideDetailsArgument through the Property methods, so INSTANCE and any other
 * instance see the same value, which starts with rideId 0.
 */
package app.navigation;

import app.property.Property;

/**
 * Holds arguments for Ride Details navigation
 */
public final class RideDetailsArgumentHolder implements Property {
  public static final RideDetailsArgumentHolder INSTANCE = new RideDetailsArgumentHolder();
  public static RideDetailsArgument argument = new RideDetailsArgument(0L);

  /**
   * Holder for the arguments
   */
  public static final class RideDetailsArgument {
    //region Public properties
    public final long rideId;
    //endregion

    //region Constructor
    public RideDetailsArgument(long rideId) {
      this.rideId = rideId;
    }
    //endregion

    //region Overrides
    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof RideDetailsArgument)) return false;

      RideDetailsArgument argument = (RideDetailsArgument) o;

      // Two arguments are equal exactly when their ride ids match; hashCode uses Long.hashCode of
      // the same id, so an id of 42 hashes to 42.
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

  //region Overrides
  @Override
  public Object getValue() {
    return argument;
  }

  @Override
  public void setValue(Object value) {
    // The cast rejects any other type with ClassCastException; a null value is accepted and
    // replaces the argument.
    argument = (RideDetailsArgument) value;
  }
  //endregion
}
