/*
 * User responses, acknowledged or dismissed, each one shared instance without data, so ==
 * identifies them.
 */
package com.dorsavia.android.ui.viewmodels;

public abstract class UiEvent {

    public static final class Acknowledged extends UiEvent {
        public static final Acknowledged INSTANCE = new Acknowledged();
    }

    public static final class Dismissed extends UiEvent {
        public static final Dismissed INSTANCE = new Dismissed();
    }
}
