package com.dorsavia.android;

/**
 * Builds the activity-retained component on the application component, for dependents.
 */
public final class ComponentHolder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    public final com.dorsavia.android.AppComponent applicationComponent;

    public ComponentHolder(com.dorsavia.android.AppComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
    }

    @Override
    public final ComponentHolder savedStateHandleHolder(dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder) {
        // No binding of the retained component reads the saved state.
        return this;
    }

    @Override
    public final com.dorsavia.android.ActivityRetainedComponentImpl build() {
        return new com.dorsavia.android.ActivityRetainedComponentImpl(applicationComponent);
    }
}
