/*
 * Supplies a value of type T and takes no arguments.
 */
package app.functional;

public interface Producer<T> {
    T produce();
}
