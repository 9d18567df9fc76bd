/*
 * Starts a new HandlerThread named CallbackThread and returns a Handler bound to its looper, so
 * each invocation spawns another thread.
 */
package com.dorsavia.turboconnect.koin

import android.os.Handler
import android.os.HandlerThread
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val CallbackHandlerFactory: (scope: Scope, parametersHolder: ParametersHolder) -> Handler = { _, _ ->
    val thread = HandlerThread("CallbackThread")
    thread.start()
    Handler(thread.getLooper())
}
