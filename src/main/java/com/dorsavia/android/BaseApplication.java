package com.dorsavia.android;

/**
 * Application base that injects its own fields before the rest of startup runs.
 */
public abstract class BaseApplication extends CoreApplication implements di.ComponentManagerHolder {
    /**
     * This flag keeps injection to once per instance if onCreate is entered again.
     */
    public boolean injected = false;

    public final dagger.hilt.android.internal.managers.d_2 componentManager = new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {
    });

    @Override
    public final Object generatedComponent() {
        // The component is read through the component manager every time and is not cached here.
        return componentManager.a();
    }

    @Override
    public final void onCreate() {
        // Inject the application once, before the rest of onCreate runs
        if (!injected) {
            // The flag is set before injection, so a re-entrant call during injection does not
            // inject twice.
            injected = true;
            ((AppInjector) generatedComponent()).injectApp((com.dorsavia.android.App) this);
        }
        // Super runs after injection, so code in CoreApplication.onCreate can use the injected
        // fields.
        super.onCreate();
    }

}
