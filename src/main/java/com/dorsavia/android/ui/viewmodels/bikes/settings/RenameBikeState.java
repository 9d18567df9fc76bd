/*
 * Immutable value holding two flags for renaming a bike: whether a name save is in progress and
 * whether the name is empty. Equality, hashing and the text form all derive from both flags.
 */
package com.dorsavia.android.ui.viewmodels.bikes.settings;

public final class RenameBikeState {
    public final boolean isSavingName;

    public final boolean isEmptyName;

    // Bit 0 of defaultsMask replaces isSavingName with its default (false).
    public RenameBikeState(boolean isSavingName, int defaultsMask) {
        // isEmptyName is always false through this constructor, whatever the mask.
        this((defaultsMask & 1) != 0 ? false : isSavingName, false);
    }

    public RenameBikeState(final boolean isSavingName, final boolean isEmptyName) {
        this.isSavingName = isSavingName;
        this.isEmptyName = isEmptyName;
    }

    public RenameBikeState() {
        // Mask 3 has bit 0 set, so isSavingName falls back to false and the result is (false,
        // false).
        this(false, 3);
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RenameBikeState)) {
            return false;
        }
        RenameBikeState state = (RenameBikeState) other;
        if (this.isSavingName != state.isSavingName) {
            return false;
        }
        return this.isEmptyName == state.isEmptyName;
    }

    @Override
    public final int hashCode() {
        // Each flag maps to 0 or 1, so the hash is 31 times saving plus empty. That gives 0, 1, 31
        // or 32, a different value for each of the four states.
        int result = (isSavingName ? 1 : 0) * 31;
        return result + (isEmptyName ? 1 : 0);
    }

    @Override
    public final String toString() {
        return ("BikeSettingsRenameBike(isSavingName=" + this.isSavingName + ", isEmptyName=" + this.isEmptyName + ')');
    }
}
