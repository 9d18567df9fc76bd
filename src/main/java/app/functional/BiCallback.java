/*
 * Receives two values of different types and returns nothing.
 */
package app.functional;

public interface BiCallback<T1, T2> {
    void handle(T1 arg1, T2 arg2);
}
