/*
 * Fills a RecordingService's listener, notifier and device info repository from the app component,
 * taking the first two from providers on every inject call.
 */
package com.dorsavia.android

import com.dorsavia.ridemanager.RecordingService

class RecordingServiceInjector(val appComponent: AppComponent) : RideManagerComponentBase() {

    override fun inject(service: RecordingService) {
        service.stateListener = appComponent.rideRecorderStateChangeListenerProvider.get()
        service.notificationGenerator = appComponent.rideNotifierProvider.get()
        service.deviceInfoRepository = appComponent.deviceInfoRepository()
    }
}
