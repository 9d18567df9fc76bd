/*
 * Dialog state type whose only variant is a shared idle instance.
 */
package com.dorsavia.core.arch.dialogs;

public abstract class DialogState {

    public static final class DialogStateIdle extends DialogState {
        public static final DialogStateIdle instance = new DialogStateIdle();
    }
}
