/*
 * Foreground service that keeps a recording running: each start command takes a partial wake lock,
 * shows a notification and hands its main-thread scope to the state listener. onDestroy releases
 * the wake lock and cancels the scope, which ends the listener's coroutines.
 */
package com.dorsavia.ridemanager

import android.content.Intent
import android.os.IBinder
import com.dorsavia.core.logging.Logger
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class RecordingService : RecordingServiceBase() {

    @Inject
    lateinit var stateListener: RecordingStateListener

    @Inject
    lateinit var notificationGenerator: NotificationProvider

    @Inject
    lateinit var deviceInfoRepository: DeviceInfoRepository

    private val scope = MainScope()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        deviceInfoRepository.releaseWakeLock()
        scope.cancel()
        super.onDestroy()
        Logger.log(this, "RecordingService destroyed")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.log(this, "RecordingService received start command")

        deviceInfoRepository.acquirePartialWakeLock()

        startForeground(1, notificationGenerator.createNotification())

        // The stop callback stops the service and releases the wake lock, which onDestroy releases
        // again.
        stateListener.observe(scope, stop = {
            stopSelf()
            deviceInfoRepository.releaseWakeLock()
        })

        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY
    }
}
