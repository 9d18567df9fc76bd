package com.dorsavia.android.ui.viewmodels.bikes.status;

public abstract class DiagnosticsResult {
    public static final class Complete extends DiagnosticsResult {
        public static final Complete INSTANCE = new Complete();
    }
}
