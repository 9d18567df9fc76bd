/*
 * Shares one static TypeArgument, holding a BikeSetting that starts as null, through the Property
 * methods, so every instance reads and writes the same value.
 */
package app.navigation;

import app.bike.BikeSetting;
import app.property.Property;

public final class TypeArgumentHolder implements Property {
    public static final TypeArgumentHolder INSTANCE = new TypeArgumentHolder();
    public static TypeArgument argument = new TypeArgument(null);

    //region Nested classes
    public static final class TypeArgument {

        //region Public properties
        public final BikeSetting setting;
        //endregion

        //region Constructor
        public TypeArgument(BikeSetting setting) {
            this.setting = setting;
        }
        //endregion

        //region Overrides
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof TypeArgument)) return false;

            TypeArgument argument = (TypeArgument) o;

            // Settings are compared by reference, so two arguments with null settings are equal.
            return setting == argument.setting;
        }

        @Override
        public int hashCode() {
            return setting != null ? setting.hashCode() : 0;
        }

        @Override
        public String toString() {
            // The label reads type rather than setting, so the default argument prints as
            // Argument(type=null).
            return "Argument(" +
                    "type=" + setting +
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
        // A value that is not a TypeArgument throws ClassCastException; null is stored, and
        // getValue then returns null.
        argument = (TypeArgument) value;
    }
    //endregion
}
