/*
 * Injects MainActivity once, when its context becomes available, by casting the activity's
 * generated component to MainActivityInjector.
 */
package com.dorsavia.android;

public final class MainActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final com.dorsavia.android.BaseActivity activity;

    public MainActivityContextListener(com.dorsavia.android.BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        var activity = this.activity;
        // Setting the flag before injecting means that a second context callback leaves the
        // activity alone.
        if (!activity.injected) {
            activity.injected = true;
            ((MainActivityInjector) activity.generatedComponent()).injectMainActivity((com.dorsavia.android.MainActivity) activity);
        }
    }
}
