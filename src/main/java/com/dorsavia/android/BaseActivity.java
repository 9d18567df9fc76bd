package com.dorsavia.android;

/**
 * Activity base that creates its component lazily and injects once its context is ready.
 */
public abstract class BaseActivity extends com.dorsavia.android.BaseCompanionActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * The field is volatile so the double-checked creation in generatedComponent publishes the
     * manager safely across threads.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set and read only through MainActivityContextListener, which guards injection to once.
     */
    public boolean injected = false;

    public BaseActivity() {
        // The listener is registered in the constructor, so it is in place before any context is
        // available.
        addOnContextAvailableListener(new com.dorsavia.android.MainActivityContextListener(this));
    }

    // Double-checked locking: the component manager is created once, on first use
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The second null check, made under the lock, stops two threads from each creating
                // a manager.
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Hilt's view-model factory for the view models that the activity component names, with the
     * superclass default factory as the fallback for classes outside that key set.
     */
    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

}
