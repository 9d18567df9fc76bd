/*
 * Koin factory that returns a new FileHelper.StandardFileFactory and uses neither the scope nor
 * its parameters.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.util.FileHelper
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val StandardFileFactoryFactory: (scope: Scope, parametersHolder: ParametersHolder) -> FileHelper.StandardFileFactory = { _, _ ->
    FileHelper.StandardFileFactory()
}
