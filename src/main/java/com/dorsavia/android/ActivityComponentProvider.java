/*
 * Carries the application and activity-retained components into each activity component it builds.
 * activity() ignores its argument and returns the same builder, and build() creates a
 * ViewModelFactoryModule from the two stored components.
 */
package com.dorsavia.android;

/**
 * Builds the activity component from the application and retained components.
 */
public final class ActivityComponentProvider implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    public final com.dorsavia.android.AppComponent applicationComponent;
    public final com.dorsavia.android.ActivityRetainedComponentImpl activityRetainedComponent;

    public ActivityComponentProvider(com.dorsavia.android.AppComponent applicationComponent, com.dorsavia.android.ActivityRetainedComponentImpl activityRetainedComponent) {
        this.applicationComponent = applicationComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public final ActivityComponentProvider activity(android.app.Activity activity) {
        // No binding of the activity component reads the activity itself.
        return this;
    }

    @Override
    public final com.dorsavia.android.ViewModelFactoryModule build() {
        // Each call creates a new component, but both hold references to the same two parent
        // components that this builder holds.
        return new com.dorsavia.android.ViewModelFactoryModule(applicationComponent, activityRetainedComponent);
    }
}
