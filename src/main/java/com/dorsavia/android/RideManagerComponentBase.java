/*
 * Abstract base for the service component that injects the recording service.
 */
package com.dorsavia.android;

public abstract class RideManagerComponentBase implements dagger.hilt.android.components.ServiceComponent, com.dorsavia.ridemanager.RecordingServiceInjector, dagger.hilt.internal.GeneratedComponent {
}
