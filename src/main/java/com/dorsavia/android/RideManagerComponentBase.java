package com.dorsavia.android;

/**
 * Component base that injects the recording service.
 */
public abstract class RideManagerComponentBase implements com.dorsavia.ridemanager.RecordingServiceInjector, di.GeneratedComponent {
}
