/*
 * Counts suspensions on a host. Each instance increments the host's shared counter when it is
 * created and decrements it when it is disposed. The host is told when the count reaches zero on
 * an active suspender.
 */
package core.observable;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Suspends updates of an {@link UpdateHost} until it is disposed.
 */
public final class UpdateSuspender extends Disposables {

    public final UpdateHost host;
    /**
     * When false, disposing still decrements the count but skips the release callback.
     */
    public boolean active;

    public UpdateSuspender(@NonNull UpdateHost host) {
        this.host = host;
        active = true;
        // The count goes up at construction, so every suspender must be disposed to bring it back
        // down.
        host.getUpdateSuspenderCount().incrementAndGet();
    }

    public static boolean hasSuspenders(@NonNull UpdateHost host) {
        final AtomicInteger updateSuspenderCount = host.getUpdateSuspenderCount();
        // True while any suspender is outstanding.
        return updateSuspenderCount.get() != 0;
    }

    @Override
    public void dispose() {
        final UpdateHost strongHost = host;
        final AtomicInteger updateSuspenderCount = strongHost.getUpdateSuspenderCount();
        // With two suspenders, the first dispose drops the count to 1 with no callback; the second
        // drops it to 0 and notifies the host if it is active.
        if (updateSuspenderCount.decrementAndGet() == 0 && active) {
            strongHost.onSuspenderReleased(this);
        }
    }
}
