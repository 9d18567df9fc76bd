/*
 * Closed set of commands sent to a dialog, one subclass to show it and one to hide it.
 */
package com.dorsavia.core.arch.dialogs;

/**
 * Actions sent to a dialog.
 */
public abstract class DialogAction {

    public static final class DialogShow extends DialogAction {
        static {
            new DialogShow();
        }
    }

    public static final class DialogHide extends DialogAction {
        static {
            new DialogHide();
        }
    }
}
