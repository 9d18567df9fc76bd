/*
 * Activity-retained component that holds the application component and hands out activity builders
 * wired to itself. It also makes one retained lifecycle on first request, which
 * getActivityRetainedLifecycle then returns on every later call.
 */
package com.dorsavia.android;

public final class ActivityRetainedComponentImpl extends com.dorsavia.android.ActivityComponentBase {
    /**
     * Same object as this; it is passed to each activity component builder created here.
     */
    public final com.dorsavia.android.ActivityRetainedComponentImpl self;
    public final com.dorsavia.android.AppComponent applicationComponent;
    public javax.inject.Provider<dagger.hilt.android.ActivityRetainedLifecycle> provider;

    public ActivityRetainedComponentImpl(com.dorsavia.android.AppComponent applicationComponent) {
        this.self = this;
        this.applicationComponent = applicationComponent;
        // DoubleCheck memoizes the factory, so RetainedLifecycleImpl is created on the first get()
        // and that one instance is returned after that.
        this.provider = dagger.internal.DoubleCheck.provider(new com.dorsavia.android.ActivityRetainedComponentImpl.ProviderFactory<dagger.hilt.android.ActivityRetainedLifecycle>());
    }

    @Override
    public final ActivityComponentProvider activityComponentBuilder() {
        return new ActivityComponentProvider(applicationComponent, self);
    }

    @Override
    public final dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return provider.get();
    }

    public static final class ProviderFactory<T> implements javax.inject.Provider<T> {
        @SuppressWarnings("unchecked")
        @Override
        public final T get() {
            // The cast is unchecked; the constructor's only use pairs this factory with
            // ActivityRetainedLifecycle.
            return (T) new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();
        }
    }

}
