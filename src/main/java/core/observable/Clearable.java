package core.observable;

/**
 * Implemented by objects that can drop their whole internal state.
 */
public interface Clearable {
    /**
     * Clear all internal state.
     */
    void clear();
}
