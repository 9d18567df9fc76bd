package core.observable;

import android.util.SparseArray;

import androidx.annotation.Nullable;

/**
 * Base class for disposable objects, with helpers to dispose of objects held in a {@link SparseArray}.
 */
public abstract class Disposables implements Disposable2 {
    public Disposables() {
    }

    /**
     * Disposes every value, null entries included without error, then empties the array.
     */
    static public <T extends Disposable2> void disposeAll(final SparseArray<T> disposables) {
        for (int i = 0, n = disposables.size(); i < n; i++) {
            disposeOne(disposables.valueAt(i));
        }
        disposables.clear();
    }

    static public void disposeOne(@Nullable Disposable2 disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public final void close() throws Exception {
        dispose();
    }
}
