/*
 * View model component builder that keeps the application and activity-retained components and
 * builds a DiagnosisStep from them. The savedStateHandle and viewModelLifecycle setters accept
 * their argument, store nothing and return the same builder, so a caller can chain them before
 * build().
 */
package com.dorsavia.android;

public final class ViewModelStoreHolder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    public final com.dorsavia.android.AppComponent applicationComponent;
    public final com.dorsavia.android.ActivityRetainedComponentImpl activityRetainedComponent;

    public ViewModelStoreHolder(com.dorsavia.android.AppComponent applicationComponent, com.dorsavia.android.ActivityRetainedComponentImpl activityRetainedComponent) {
        this.applicationComponent = applicationComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    // No view model of DiagnosisStep reads the saved state or the view model's lifecycle.
    @Override
    public final ViewModelStoreHolder savedStateHandle(androidx.lifecycle.SavedStateHandle handle) {
        return this;
    }

    @Override
    public final ViewModelStoreHolder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle viewModelLifecycle) {
        // The lifecycle is dropped, like the saved state handle above.
        return this;
    }

    @Override
    public final com.dorsavia.android.DiagnosisStep build() {
        // Each call builds a new DiagnosisStep, and the two parent components are passed through
        // exactly as this builder received them.
        return new com.dorsavia.android.DiagnosisStep(applicationComponent, activityRetainedComponent);
    }
}
