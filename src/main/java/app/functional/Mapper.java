/*
 * Converts one value of type T into a TResult.
 */
package app.functional;

public interface Mapper<T, TResult> {
    TResult map(T value);
}
