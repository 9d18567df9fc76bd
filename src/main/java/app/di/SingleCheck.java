/*
 * Memoizes a switching provider's first result without locking: get() runs the factory, stores the
 * value and clears the factory. Concurrent first calls may each run the factory.
 */
package app.di;

import com.dorsavia.android.AppComponent;
import javax.inject.Provider;

public final class SingleCheck<T> implements Provider<T> {
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider<T> factory;
    public volatile Object instance;

    public SingleCheck(AppComponent.SwitchingProvider factory) {
        this.instance = UNINITIALIZED;
        this.factory = factory;
    }

    /**
     * Providers already wrapped by either check class are returned unchanged.
     */
    public static Provider wrap(AppComponent.SwitchingProvider provider) {
        if (!((Object) provider instanceof SingleCheck) && !((Object) provider instanceof DoubleCheck)) {
            return new SingleCheck(provider);
        } else {
            return provider;
        }
    }

    @Override
    public final T get() {
        Object result = this.instance;
        if (result == UNINITIALIZED) {
            Provider delegate = this.factory;
            // A null factory means another call already stored the value, so the instance is read
            // again.
            if (delegate == null) {
                result = this.instance;
            } else {
                result = delegate.get();
                this.instance = result;
                this.factory = null;
            }
        }
        return (T) result;
    }
}
