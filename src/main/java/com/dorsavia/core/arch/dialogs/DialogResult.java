/*
 * Three outcomes of a dialog, positive, negative or dismissed, each a single shared instance
 * without an equals override, so they compare by identity or instanceof.
 */
package com.dorsavia.core.arch.dialogs;

/**
 * Outcome of a dialog.
 */
public abstract class DialogResult {

    public static final class DialogPositive extends DialogResult {
        public static final DialogPositive instance = new DialogPositive();
    }

    public static final class DialogNegative extends DialogResult {
        public static final DialogNegative instance = new DialogNegative();
    }

    public static final class DialogDismissed extends DialogResult {
        public static final DialogDismissed instance = new DialogDismissed();
    }
}
