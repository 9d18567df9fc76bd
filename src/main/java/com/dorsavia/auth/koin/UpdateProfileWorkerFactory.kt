/*
 * Koin definition that creates an UpdateProfileWorker from a Context and WorkerParameters looked
 * up by type in the scope rather than taken from the parameters holder, so both must be reachable
 * from that scope.
 */
package com.dorsavia.auth.koin

import android.content.Context
import androidx.work.WorkerParameters
import com.dorsavia.auth.user.UpdateProfileWorker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateProfileWorkerFactory : Function2<Scope, ParametersHolder, UpdateProfileWorker> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UpdateProfileWorker {
        return UpdateProfileWorker(
            context = scope.get<Context>(),
            workerParams = scope.get<WorkerParameters>(),
        )
    }
}
