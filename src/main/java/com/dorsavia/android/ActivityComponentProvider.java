package com.dorsavia.android;

/**
 * Holds the application and retained components needed to build an activity component.
 */
public final class ActivityComponentProvider {
    public final com.dorsavia.android.AppComponent applicationComponent;
    public final com.dorsavia.android.ActivityRetainedComponentImpl activityRetainedComponent;

    public ActivityComponentProvider(com.dorsavia.android.AppComponent applicationComponent, com.dorsavia.android.ActivityRetainedComponentImpl activityRetainedComponent) {
        this.applicationComponent = applicationComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }
}
