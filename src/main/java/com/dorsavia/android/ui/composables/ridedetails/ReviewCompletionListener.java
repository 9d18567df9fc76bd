/*
 * Completion callback for the launched review flow: it logs one INFO message through the coroutine
 * scope when the task finishes, succeeded or failed.
 */
package com.dorsavia.android.ui.composables.ridedetails;

import com.dorsavia.core.logging.LogExtensions;
import com.dorsavia.core.logging.LogSeverity;

public final class ReviewCompletionListener implements com.google.android.gms.tasks.OnCompleteListener<Void> {
    /**
     * Only used as the logging context.
     */
    public final kotlinx.coroutines.CoroutineScope scope;

    public ReviewCompletionListener(kotlinx.coroutines.CoroutineScope scope) {
        this.scope = scope;
    }

    @Override
    public final void onComplete(com.google.android.gms.tasks.Task<Void> task) {
        LogExtensions.log(this.scope, "The review flow was completed", null, LogSeverity.INFO, null, null);
    }
}
