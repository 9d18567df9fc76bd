/*
 * Two settings events, Back and Dismiss, each exposed as one shared instance so they can be
 * compared by reference.
 */
package com.dorsavia.android.ui.viewmodels.bikes.settings;

public abstract class SettingsEvent {
    public static final class Back extends SettingsEvent {
        public static final Back INSTANCE = new Back();
    }

    public static final class Dismiss extends SettingsEvent {
        public static final Dismiss INSTANCE = new Dismiss();
    }
}
