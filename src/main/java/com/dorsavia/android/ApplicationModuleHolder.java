package com.dorsavia.android;

/**
 * Holds the application component for modules that need it.
 */
public final class ApplicationModuleHolder {
    public final com.dorsavia.android.AppComponent applicationComponent;

    public ApplicationModuleHolder(com.dorsavia.android.AppComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
    }
}
