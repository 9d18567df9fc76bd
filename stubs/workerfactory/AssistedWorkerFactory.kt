// Stand-in for androidx.hilt:hilt-work's HiltWorkerFactory (hilt-work is not served by Maven
// Central), under the name AppComponent uses: WorkManager's worker factory over the app's
// assisted factories, keyed by worker class name.
package workerfactory

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Provider

class AssistedWorkerFactory(
    private val workerFactories: Map<String, Provider<out WorkerAssistedFactory>>,
) : WorkerFactory() {
    /** Null for a worker that has no factory here, so WorkManager builds it itself. */
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker? = workerFactories[workerClassName]?.get()?.create(appContext, workerParameters)
}
