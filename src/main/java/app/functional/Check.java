package app.functional;

/**
 * A functional interface to represent a function that performs a check on an object.
 * It is used for predicates or conditions.
 * @param <T> The type of the object to test.
 */
public interface Check<T> {
    /**
     * Returns true when the object passes the condition, false otherwise.
     */
    boolean test(T obj);
}
