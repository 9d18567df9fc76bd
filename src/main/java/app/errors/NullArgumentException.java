package app.errors;

/**
 * Thrown when a required argument is null.
 */
public class NullArgumentException extends IllegalArgumentException {
    public NullArgumentException() {
        super("null is not allowed");
    }
}
