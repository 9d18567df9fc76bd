/*
 * Two toast events, First and Second, each one shared instance without data.
 */
package com.dorsavia.android.ui.viewmodels;

public abstract class ToastEvent {

    public static final class First extends ToastEvent {
        public static final First INSTANCE = new First();
    }

    public static final class Second extends ToastEvent {
        public static final Second INSTANCE = new Second();
    }
}
