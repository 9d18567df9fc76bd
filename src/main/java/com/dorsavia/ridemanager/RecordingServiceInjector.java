/*
 * Injection entry point. RecordingServiceBase casts the generated component to this type so it can
 * fill a RecordingService.
 */
package com.dorsavia.ridemanager;

public interface RecordingServiceInjector {
    void inject(RecordingService recordingService);
}
