package com.dorsavia.android;

/**
 * Builds view model components from the application and retained components, which they share.
 */
public final class ViewModelStoreHolder implements builders.ViewModelComponentBuilder {
    public final com.dorsavia.android.AppComponent applicationComponent;
    public final com.dorsavia.android.ActivityRetainedComponentImpl activityRetainedComponent;

    public ViewModelStoreHolder(com.dorsavia.android.AppComponent applicationComponent, com.dorsavia.android.ActivityRetainedComponentImpl activityRetainedComponent) {
        this.applicationComponent = applicationComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }
}
