/*
 * Status message with shared text, in two variants: FlagMessage adds an on/off flag and
 * CodeMessage adds an int code.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status;

public abstract class StatusMessage {
    public final String text;

    public StatusMessage(String text) {
        this.text = text;
    }

    public static final class FlagMessage extends StatusMessage {
        public final boolean enabled;

        public FlagMessage(String text, boolean enabled) {
            super(text);
            this.enabled = enabled;
        }
    }

    public static final class CodeMessage extends StatusMessage {
        public final int code;

        /**
         * Takes the code before the text, the reverse of FlagMessage's argument order.
         */
        public CodeMessage(int code, String text) {
            super(text);
            this.code = code;
        }
    }
}
