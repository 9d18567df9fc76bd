package com.dorsavia.android.ui.viewmodels.bikes.status;

public abstract class DiagnosticsAction {
    public static final class Cancel extends DiagnosticsAction {
        public static final Cancel INSTANCE = new Cancel();
    }

    public static final class Run extends DiagnosticsAction {
        public static final Run INSTANCE = new Run();
    }

    public static final class NoneHealth extends DiagnosticsAction {
        public static final NoneHealth INSTANCE = new NoneHealth();
    }
}
