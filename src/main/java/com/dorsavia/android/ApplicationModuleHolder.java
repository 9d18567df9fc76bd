/*
 * Service component builder that keeps only the application component. service() ignores the
 * service passed in, and build() returns a new RecordingServiceInjector over the stored
 * application component.
 */
package com.dorsavia.android;

/**
 * Builds the service component on the application component, for the recording service.
 */
public final class ApplicationModuleHolder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    public final com.dorsavia.android.AppComponent applicationComponent;

    public ApplicationModuleHolder(com.dorsavia.android.AppComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
    }

    @Override
    public final ApplicationModuleHolder service(android.app.Service service) {
        // Returning this keeps the builder chain going without storing the service.
        return this;
    }

    @Override
    public final com.dorsavia.android.RecordingServiceInjector build() {
        return new com.dorsavia.android.RecordingServiceInjector(applicationComponent);
    }
}
