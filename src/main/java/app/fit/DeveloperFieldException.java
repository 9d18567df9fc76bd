/*
 * Checked exception thrown by registerField when a developer field cannot be registered.
 */
package app.fit;

public final class DeveloperFieldException extends Exception {
    public DeveloperFieldException(String message) {
        super(message);
    }
}
