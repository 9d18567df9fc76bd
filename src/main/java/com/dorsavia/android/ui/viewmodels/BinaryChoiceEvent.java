/*
 * Two-way choice event: Primary and Secondary each have one shared instance and carry no data.
 */
package com.dorsavia.android.ui.viewmodels;

public abstract class BinaryChoiceEvent {

    public static final class Primary extends BinaryChoiceEvent {
        public static final Primary INSTANCE = new Primary();
    }

    public static final class Secondary extends BinaryChoiceEvent {
        public static final Secondary INSTANCE = new Secondary();
    }
}
