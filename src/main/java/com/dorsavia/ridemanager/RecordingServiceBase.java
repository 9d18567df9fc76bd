/*
 * Base class for the recording Service. It lazily creates a Hilt ServiceComponentManager and uses
 * the generated component to inject the service once in onCreate, before the platform onCreate
 * runs.
 */
package com.dorsavia.ridemanager;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class RecordingServiceBase extends Service implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public volatile ServiceComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // This is double-checked locking. The volatile field lets the fast path skip the lock, and
        // the second null check under componentManagerLock stops two threads from each creating a
        // manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onCreate() {
        // The injected flag prevents a repeated onCreate from injecting twice. The cast to
        // RecordingService fails unless the running instance is that class.
        if (!this.injected) {
            this.injected = true;
            ((RecordingServiceInjector) generatedComponent()).inject((RecordingService) this);
        }
        super.onCreate();
    }
}
