package app.bike;

/**
 * Message severity grades, declared from Notice up to PermanentFailure.
 */
public enum MessageSeverity {
    Notice,
    Warning,
    Error,
    PermanentFailure,
}
