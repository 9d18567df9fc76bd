/*
 * Viewport events are subclasses of an abstract base; ScrollToPosition carries one int position
 * and compares by value.
 */
package com.dorsavia.android.ui.viewmodels;

public abstract class ViewportEvent {
    public ViewportEvent() {
    }

    public static final class ScrollToPosition
            extends ViewportEvent {
        public final int position;

        public ScrollToPosition(int position) {
            super();
            this.position = position;
        }

        /**
         * Equal only to another ScrollToPosition with the same position, so two requests for one
         * index compare equal; hashCode hashes that same int, which keeps the two consistent for
         * hash-based collections.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ScrollToPosition)) {
                return false;
            }
            return this.position == ((ScrollToPosition) other).position;
        }

        public int hashCode() {
            return Integer.hashCode(this.position);
        }

        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("ScrollToPosition(position=");
            builder.append(this.position);
            builder.append(')');
            return builder.toString();
        }
    }
}
