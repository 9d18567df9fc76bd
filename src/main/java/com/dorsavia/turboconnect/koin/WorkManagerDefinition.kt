/*
 * Provides the WorkManager for Koin through WorkManager.getInstance, using the Application
 * registered with the scope.
 */
package com.dorsavia.turboconnect.koin

import androidx.work.WorkManager
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * androidApplication() throws unless Koin was started with an Android context.
 */
internal val WorkManagerDefinition: (Scope, ParametersHolder) -> WorkManager = { scope, _ ->
    WorkManager.getInstance(scope.androidApplication())
}
