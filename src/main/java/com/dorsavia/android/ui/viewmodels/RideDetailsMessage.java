/*
 * ShowDeleteDialog is a shared singleton; ShowRenameDialog carries the current name check result
 * and compares, hashes and prints by it.
 */
package com.dorsavia.android.ui.viewmodels;

import com.dorsavia.android.ui.composables.shared.RideNameValidationError;

/**
 * Dialogs of the ride details screen (delete question, rename dialog); null means no dialog.
 */
public abstract class RideDetailsMessage {

    public static final class ShowDeleteDialog extends RideDetailsMessage {
        public static final ShowDeleteDialog INSTANCE = new ShowDeleteDialog();
    }

    public static final class ShowRenameDialog extends RideDetailsMessage {
        /**
         * Carries None while the name is acceptable, otherwise the error whose string the dialog
         * shows.
         */
        public final RideNameValidationError errorState;

        public ShowRenameDialog(RideNameValidationError errorState) {
            this.errorState = errorState;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ShowRenameDialog)) {
                return false;
            }
            // Enum constants are unique, so == is enough.
            return this.errorState == ((ShowRenameDialog) obj).errorState;
        }

        @Override
        public final int hashCode() {
            // errorState must not be null, since a null here throws NullPointerException; None
            // stands for no error.
            return this.errorState.hashCode();
        }

        @Override
        public final String toString() {
            return "ShowRenameDialog(errorState=" + this.errorState + ")";
        }
    }
}
