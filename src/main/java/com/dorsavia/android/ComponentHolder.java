package com.dorsavia.android;

/**
 * Holds the application component for dependents.
 */
public final class ComponentHolder {
    public final com.dorsavia.android.AppComponent applicationComponent;

    public ComponentHolder(com.dorsavia.android.AppComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
    }
}
