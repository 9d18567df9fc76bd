package core.observable;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Defines a mechanism to suspend an update.
 */
public interface UpdateHost {

    @NonNull
    UpdateSuspender getSuspender();

    @NonNull
    AtomicInteger getUpdateSuspenderCount();

    /**
     * Called by a suspender whose dispose took the count down to zero.
     */
    void onSuspenderReleased(@NonNull UpdateSuspender releaseSuspender);
}
