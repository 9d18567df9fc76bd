package com.dorsavia.android;

/**
 * Application base that injects its own fields before the rest of startup runs.
 */
public abstract class BaseApplication extends AppImp implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * This flag keeps injection to once per instance if onCreate is entered again.
     */
    public boolean injected = false;

    public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager = new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
        // The application's component, built on its context when first asked for.
        @Override
        public Object get() {
            return new AppComponent(new dagger.hilt.android.internal.modules.ApplicationContextModule(BaseApplication.this));
        }
    });

    @Override
    public final Object generatedComponent() {
        // The component is read through the component manager every time and is not cached here.
        return componentManager.generatedComponent();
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
