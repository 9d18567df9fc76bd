package com.dorsavia.core.logging;

/**
 * Log severities; severityInt is higher for more severe levels, backendString is the short label.
 */
public enum LogSeverity {
    //   severityInt, backendString
    CRITICAL(7, "crit"),
    /**
     * Order runs most to least severe; severityInt falls by one per level, so higher means more
     * severe.
     */
    ERROR(6, "err"),
    WARNING(5, "warn"),
    INFO(4, "info"),
    DEBUG(3, "debug");

    private final int severityInt;
    private final String backendString;

    private  LogSeverity(int severity, String backendString) {
        this.severityInt = severity;
        this.backendString = backendString;
    }

    public final String getBackendString() {
        return backendString;
    }

    public final int getSeverityInt() {
        return severityInt;
    }

}
