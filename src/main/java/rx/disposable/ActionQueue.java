/*
 * Holds a lazily created set of actions and disposes them all once, when the queue itself is
 * disposed. Reads of the volatile disposed flag outside the lock give a fast path, and every
 * change is rechecked under the object's monitor. After disposal, add disposes the new item at
 * once instead of storing it.
 */
package rx.disposable;

import io.reactivex.exceptions.Exceptions;

import containers.ActionContainer;

import io.reactivex.exceptions.CompositeException;

import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.OpenHashSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A disposable container that can hold onto multiple other disposables and offers O(1) add and removal.
 */
public final class ActionQueue implements QueuedAction, ActionContainer {
    public OpenHashSet<QueuedAction> disposables;
    public volatile boolean disposed;

    /**
     * Disposes every QueuedAction key, collecting non-fatal errors so one failure does not stop
     * the rest; a single error is rethrown via wrapOrThrow, several as a CompositeException.
     */
    public static void disposeAll(OpenHashSet set) {
        if (set == null) return;

        List<Throwable> errors = null;
        for (var d : set.keys()) {
            if (d instanceof QueuedAction) {
                QueuedAction disposable = (QueuedAction) d;
                try {
                    disposable.dispose();
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(e);
                }
            }
        }

        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public final boolean remove(QueuedAction disposable) {
        Objects.requireNonNull(disposable, "disposables is null");
        // Removal never disposes the item; removeAndDispose does that only when removal succeeded.
        if (disposed) {
            return false;
        }

        synchronized (this) {
            if (disposed) {
                return false;
            }

            var set = disposables;
            if (set == null || !set.remove(disposable)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final boolean removeAndDispose(QueuedAction disposable) {
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public final boolean add(QueuedAction disposable) {
        Objects.requireNonNull(disposable, "disposable is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<QueuedAction> set = disposables;
                    // The set is created on first add, so a queue that never receives an item
                    // allocates none.
                    if (set == null) {
                        set = new OpenHashSet<>();
                        disposables = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }
        // Reached only after disposal, so late additions are released rather than kept.
        disposable.dispose();
        return false;
    }

    @Override
    public final void dispose() {
        if (disposed) {
            return;
        }
        OpenHashSet<QueuedAction> set;
        synchronized (this) {
            if (disposed) {
                return;
            }

            disposed = true;
            set = disposables;
            // The set is detached under the lock but disposed outside it, so item dispose calls
            // run without holding this monitor and any later dispose finds disposed true.
            disposables = null;
        }

        disposeAll(set);
    }

}
