// Stand-in for androidx.hilt:hilt-work's WorkerAssistedFactory (hilt-work is not served by Maven
// Central), under the name AppComponent uses: builds one worker class with its dependencies.
package workerfactory

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

interface WorkerAssistedFactory {
    fun create(context: Context, parameters: WorkerParameters): ListenableWorker
}
