package com.dorsavia.android.ui.viewmodels.bikes.status;

/**
 * Singleton events, so identity comparison is enough to tell them apart.
 */
public abstract class DiagnosticsEvent {
    public static final class Start extends DiagnosticsEvent {
        public static final Start INSTANCE = new Start();
    }

    public static final class Stop extends DiagnosticsEvent {
        public static final Stop INSTANCE = new Stop();
    }

    public static final class Refresh extends DiagnosticsEvent {
        public static final Refresh INSTANCE = new Refresh();
    }
}
