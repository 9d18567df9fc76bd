package framework;

/**
 * A modifier that holds child modifiers (a named group of them), as `ModifierGroup` is.
 */
public interface ModifierContainer {
    /** Resets each child modifier. */
    void resetAll();

    String getGroupName();
}
