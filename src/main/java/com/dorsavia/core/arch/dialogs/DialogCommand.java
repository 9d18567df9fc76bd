/*
 * Dialog command type whose only variant is one shared default instance.
 */
package com.dorsavia.core.arch.dialogs;

public abstract class DialogCommand {

    public static final class DialogCommandDefault extends DialogCommand {
        public static final DialogCommandDefault instance = new DialogCommandDefault();
    }
}
