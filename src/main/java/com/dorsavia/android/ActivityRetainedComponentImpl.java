package com.dorsavia.android;

/**
 * Retained component. Its lifecycle object is memoized, so each instance keeps exactly one.
 */
public final class ActivityRetainedComponentImpl extends com.dorsavia.android.ActivityComponentBase {
    /**
     * Self-reference passed to child components so they share this same instance.
     */
    public final com.dorsavia.android.ActivityRetainedComponentImpl self;
    public final com.dorsavia.android.AppComponent applicationComponent;
    public inject.ValueProvider<scopes.RetainedLifecycle> provider;

    public ActivityRetainedComponentImpl(com.dorsavia.android.AppComponent applicationComponent) {
        this.self = this;
        this.applicationComponent = applicationComponent;
        // The wrapper calls the factory once and then returns the cached lifecycle.
        this.provider = scoping.Memoizer.wrap(new com.dorsavia.android.ActivityRetainedComponentImpl.ProviderFactory<>());
    }

    @Override
    public final ActivityComponentProvider b() {
        // Each call creates a new activity component provider backed by this retained component.
        return new ActivityComponentProvider(applicationComponent, self);
    }

    @Override
    public final scopes.RetainedLifecycle a() {
        return provider.get();
    }

    /**
     * Creates a new lifecycle on every get. Single use comes only from the memoizing wrapper.
     */
    public static final class ProviderFactory<T> implements inject.ValueProvider<T> {
        @SuppressWarnings("unchecked")
        @Override
        public final T get() {
            // The unchecked cast holds only when T is the retained lifecycle type.
            return (T) new viewmodel.RetainedLifecycleImpl();
        }
    }

}
