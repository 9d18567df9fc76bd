/*
 * Base type for diagnostics state; its one case here, Empty, is a single shared instance.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status;

public abstract class DiagnosticsState {
    public static final class Empty extends DiagnosticsState {
        public static final Empty INSTANCE = new Empty();
    }
}
