/*
 * Two input event shapes are nested here: a stateless EmptyEvent and OnValueChange, which carries
 * one int and compares by value.
 */
package com.dorsavia.android.ui.viewmodels.bikes;

public interface InputEvent {
    final class EmptyEvent implements InputEvent {
        /**
         * EmptyEvent has no equals override, so comparisons only match when both sides use this
         * single shared instance.
         */
        public static final EmptyEvent INSTANCE = new EmptyEvent();

    }

    final class OnValueChange implements InputEvent {
        public final int value;

        public OnValueChange(int i) {
            super();
            this.value = i;
        }

        /**
         * Equal when both values match; hashCode hashes the same int so equal events share a hash.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (!(obj instanceof OnValueChange))
                return false;
            return this.value == ((OnValueChange) obj).value;
        }

        @Override
        public int hashCode() {
            return Integer.hashCode(this.value);
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("OnValueChange(value=");
            stringBuilder.append(this.value);
            stringBuilder.append(')');
            return stringBuilder.toString();
        }
    }
}
