package com.dorsavia.android;

/**
 * This listener injects the activity when its context first becomes available.
 */
public final class MainActivityContextListener implements contextaware.ContextReadyListener {
    public final com.dorsavia.android.BaseActivity activity;

    public MainActivityContextListener(com.dorsavia.android.BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable() {
        var activity = this.activity;
        // It shares the activity's injected flag, so injection happens once even if this fires
        // again.
        if (!activity.injected) {
            activity.injected = true;
            ((MainActivityInjector) activity.generatedComponent()).injectMainActivity((com.dorsavia.android.MainActivity) activity);
        }
    }
}
