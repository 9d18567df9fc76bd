package core.observable;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Lets callers reach a Context without holding the View or Activity type.
 */
public interface ContextProvider {
    /**
     * Returns the context this {@link ContextProvider} is associated with.
     *
     * @return the context associated with this {@link ContextProvider}
     */
    @NonNull
    Context getContext();
}
