/*
 * Koin factory that builds the application-id local data source from the preferences instance
 * registered under the "SafeSharedPrefs" qualifier.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.datasource.local.ApplicationIdLocalDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object ApplicationIdLocalDataSourceDefinition : Function2<Scope, ParametersHolder, ApplicationIdLocalDataSource> {
    /**
     * The qualifier string must match the registration exactly, or Koin throws when resolving.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ApplicationIdLocalDataSource =
        ApplicationIdLocalDataSource(scope.get(StringQualifier("SafeSharedPrefs")))
}
