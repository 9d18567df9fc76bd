/*
 * Immutable pair of int millisecond values with value-based equality: two instances are equal
 * exactly when both durationMillis and endMillis match, and hashCode and toString use the same two
 * fields, so equal states hash alike and print alike.
 */
package com.dorsavia.android.connectedbike;

public final class AutoEndTimerState {

    public final int durationMillis;

    public final int endMillis;

    public AutoEndTimerState(int durationMillis, int endMillis) {
        this.durationMillis = durationMillis;
        this.endMillis = endMillis;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AutoEndTimerState)) {
            return false;
        } else {
            AutoEndTimerState state = (AutoEndTimerState)other;
            if (this.durationMillis != state.durationMillis) {
                return false;
            } else {
                return this.endMillis == state.endMillis;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Combines the fields as duration * 31 + end; for (1000, 2000) this is 31000 + 2000 =
        // 33000, and large values wrap around in int arithmetic without error.
        return Integer.hashCode(this.durationMillis) * 31 + Integer.hashCode(this.endMillis);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AutoEndTimerState(durationMillis=");
        builder.append(this.durationMillis);
        builder.append(", endMillis=");
        builder.append(this.endMillis);
        builder.append(')');
        return builder.toString();
    }
}
