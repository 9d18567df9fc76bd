package core.observable;

/**
 * Describe objects that can be disposed.
 */
public interface Disposable2 extends AutoCloseable {

    void dispose();

}
