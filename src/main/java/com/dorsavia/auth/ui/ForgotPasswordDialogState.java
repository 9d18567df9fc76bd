/*
 * Immutable value for the forgot-password dialog holding string resource ids for its title and
 * body, with equality, hashing and text form all built from both ids.
 */
package com.dorsavia.auth.ui;

import androidx.annotation.StringRes;

public final class ForgotPasswordDialogState {
    @StringRes
    public final int titleRes;
    @StringRes
    public final int bodyRes;

    public ForgotPasswordDialogState(@StringRes int titleRes, @StringRes int bodyRes) {
        this.titleRes = titleRes;
        this.bodyRes = bodyRes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ForgotPasswordDialogState)) {
            return false;
        }
        ForgotPasswordDialogState state = (ForgotPasswordDialogState) other;
        // Both ids must match; the title is checked first and the body only if the titles agree.
        if (titleRes != state.titleRes) {
            return false;
        }
        return bodyRes == state.bodyRes;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself, so the hash is 31 times the title id plus the
        // body id; titleRes 2 and bodyRes 5 give 2*31+5 = 67.
        int result = Integer.hashCode(titleRes) * 31;
        return Integer.hashCode(bodyRes) + result;
    }

    @Override
    public String toString() {
        return "ForgotPasswordDialogState(titleRes=" + titleRes + ", bodyRes=" + bodyRes + ")";
    }
}
