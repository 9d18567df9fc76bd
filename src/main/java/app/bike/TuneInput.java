/*
 * Collects the value kinds a tune input can carry under one interface: boolean and integer
 * wrappers with value equality, plus enums for units, icon state, assist mode and time format.
 * Callers tell the kinds apart by their concrete type; the enum kinds compare by identity, so only
 * the two wrappers define equals and hashCode.
 */
package app.bike;


public interface TuneInput {

    /**
     * Wraps a boolean; two instances are equal when their flags match, and the hash is 1 for true
     * and 0 for false.
     */
    public static final class TuneBooleanInput implements TuneInput {
        public final boolean value;

        public TuneBooleanInput(boolean value) {
            this.value = value;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TuneBooleanInput)) {
                return false;
            }
            return this.value == ((TuneBooleanInput) obj).value;
        }

        public final int hashCode() {
            boolean value = this.value;
            if (value) {
                return 1;
            }
            return value ? 1 : 0;
        }

        public final String toString() {
            return new StringBuilder("TuneBooleanInput(value=").append(this.value).append(')').toString();
        }
    }

    /**
     * Wraps an int; equality compares the value and hashing uses Integer.hashCode, so a value of 5
     * hashes to 5.
     */
    public static final class TuneNumberInput implements TuneInput {
        public final int value;

        public TuneNumberInput(int value) {
            this.value = value;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TuneNumberInput)) {
                return false;
            }
            return this.value == ((TuneNumberInput) obj).value;
        }

        public final int hashCode() {
            return Integer.hashCode(this.value);
        }

        public final String toString() {
            return new StringBuilder("TuneNumberInput(value=").append(this.value).append(')').toString();
        }
    }

    public enum TuneUnits implements TuneInput {
        METRIC,
        IMPERIAL;
    }

    public enum TuneIconState implements TuneInput {
        NO_ICON,
        READY,
        RECORDING,
        PAUSED,
        STOPPED;
    }

    /**
     * Has six modes against AssistLevel's eight constants; no mapping between the two is defined
     * here.
     */
    public enum TuneAssistMode implements TuneInput {
        OFF,
        ECO,
        TRAIL,
        TURBO,
        SMART,
        MICRO;
    }

    public enum TuneTimeFormat implements TuneInput {
        FORMAT_24,
        FORMAT_12;
    }
}
