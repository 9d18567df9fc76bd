package com.dorsavia.android;

/**
 * An upgrade state identified only by its int type.
 */
public final class ForcedUpgrade implements TaskState, ConnectedTask {

    public final int type;

    public ForcedUpgrade(int type) {
        this.type = type;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ForcedUpgrade)) {
            return false;
        }
        ForcedUpgrade other = (ForcedUpgrade) o;
        // Equality uses the type value alone, so two instances with the same type are equal.
        return type == other.type;
    }

    @Override
    public final int hashCode() {
        // The hash is derived from type alone, which keeps it consistent with equals.
        return androidx.compose.animation.core.g_2.c(type);
    }

    @Override
    public final String toString() {
        return "ForcedUpgrade(type=" + androidx.compose.animation.b_2.t(type) + ")";
    }
}
