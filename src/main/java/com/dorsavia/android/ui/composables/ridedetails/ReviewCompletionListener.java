package com.dorsavia.android.ui.composables.ridedetails;

import com.dorsavia.core.logging.LogExtensions;

/**
 * Logs that the review flow finished; it fires whatever the task outcome.
 */
public final class ReviewCompletionListener implements d5.d_2 {
    public final kotlinx.coroutines.f0_2 scope;

    public ReviewCompletionListener(kotlinx.coroutines.f0_2 scope) {
        this.scope = scope;
    }

    @Override
    public final void a(d5.i_2 task) {
        LogExtensions.log(this.scope, "The review flow was completed", null, null, null, null, 30);
    }
}
