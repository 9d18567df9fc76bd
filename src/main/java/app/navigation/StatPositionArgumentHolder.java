/*
 * Shares one static StatPositionArgument, starting with a null step, through the Property methods,
 * so every instance reads and writes the same value.
 */
package app.navigation;

import app.property.Property;

import com.dorsavia.android.ui.viewmodels.SequenceStep;

public final class StatPositionArgumentHolder implements Property {

    //region Static properties
    public static final StatPositionArgumentHolder INSTANCE = new StatPositionArgumentHolder();
    public static StatPositionArgument argument = new StatPositionArgument(null);
    //endregion

    //region Nested classes
    public static final class StatPositionArgument {
        //region Public properties
        public final SequenceStep statPosition;
        //endregion

        //region Constructor
        public StatPositionArgument(SequenceStep statPosition) {
            this.statPosition = statPosition;
        }
        //endregion

        //region Overrides
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof StatPositionArgument)) return false;

            StatPositionArgument argument = (StatPositionArgument) o;

            // Steps are compared by reference, and a null step equals only another null step.
            return statPosition == argument.statPosition;
        }

        @Override
        public int hashCode() {
            // A null step hashes to 0, so the default argument hashes to 0 and prints as
            // Argument(statPosition=null).
            return statPosition != null ? statPosition.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Argument(" +
                    "statPosition=" + statPosition +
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
        // A null value is accepted and stored; any other type throws ClassCastException.
        argument = (StatPositionArgument) value;
    }
    //endregion
}
