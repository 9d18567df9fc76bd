package rx.disposable;


import java.util.concurrent.atomic.AtomicReference;

/**
 * A Disposable container that manages an resource reference.
 * @param <T> the reference type
 */
public abstract class ReferenceDisposable<T> extends AtomicReference<T> implements QueuedAction {
    private static final long serialVersionUID = 6537757548749041217L;

    public ReferenceDisposable(T value) {
        super(value);
    }

    @Override
    public final void dispose() {
        // getAndSet(null) lets only one caller take the value, so the action runs at most once,
        // even with concurrent dispose calls.
        if (get() != null) {
            T value = getAndSet(null);
            if (value != null) {
                ((Runnable) value).run();
            }
        }
    }
}
