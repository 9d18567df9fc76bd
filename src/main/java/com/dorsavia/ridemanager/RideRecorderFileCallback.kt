/*
 * Stores each file the recorder reports as the active ride's file path. The repository write is
 * launched on an IO-dispatcher scope, so onFile returns without waiting.
 */
package com.dorsavia.ridemanager

import com.dorsavia.ridemanager.repositories.RideManagerRepository
import app.browser.CoroutineDispatchers
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.metrics.RideRecorder

class RideRecorderFileCallback(
    private val repository: RideManagerRepository,
    dispatcher: CoroutineDispatchers
) : RideRecorder.FileListener {

    private val scope = CoroutineScope(dispatcher.ioDispatcher)

    override fun onFile(newFile: File) {
        scope.launch { repository.updateFitFilePathForActiveRide(newFile.absolutePath) }
    }
}
