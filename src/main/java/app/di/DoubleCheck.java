/*
 * Caches the first value a wrapped provider returns, so every later get() on any thread yields
 * that one instance. The fast path reads the volatile instance without locking, and only callers
 * that still see the sentinel enter the synchronized block. After the result is stored the factory
 * is set to null, so it cannot run again.
 */
package app.di;

import javax.inject.Provider;
import dagger.Lazy;

public final class DoubleCheck<T> implements Provider<T>, Lazy<T> {
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider<T> factory;
    public volatile Object instance = UNINITIALIZED;

    public DoubleCheck(Provider<T> delegate) {
        this.factory = delegate;
    }

    /**
     * Avoids double wrapping: a provider that is already a DoubleCheck is returned unchanged.
     */
    public static <P extends Provider<T>, T> Provider<T> wrap(P provider) {
        if (provider instanceof DoubleCheck) {
            return provider;
        } else {
            return new DoubleCheck<>(provider);
        }
    }

    @Override
    public final T get() {
        Object result = this.instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = this.instance;
                if (result == UNINITIALIZED) {
                    Provider<T> delegate = this.factory;
                    result = delegate.get();
                    Object currentInstance = this.instance;
                    // If the factory's own get() re-entered this method and stored a value, a
                    // second, different result means a cycle. The same object is accepted.
                    boolean alreadySet = currentInstance != UNINITIALIZED;
                    if (alreadySet && currentInstance != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentInstance + " & " + result + ". This is likely due to a circular dependency.");
                    }

                    this.instance = result;
                    this.factory = null;
                }
            }
        }

        return (T) result;
    }
}
