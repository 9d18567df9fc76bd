/*
 * Receives one result value of type T and returns nothing.
 */
package app.functional;

public interface Callback<T> {
    void onResult(T value);
}
