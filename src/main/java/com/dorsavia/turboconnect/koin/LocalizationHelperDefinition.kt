/*
 * Creates a LocalizationHelper for Koin, pulling its file factory, file helper, input stream
 * factory and JSON serializer from the scope.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.util.LocalizationHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

/**
 * The input stream factory is fetched by its string qualifier, which selects that named binding
 * rather than an unqualified one of the same type.
 */
internal val LocalizationHelperDefinition: (Scope, ParametersHolder) -> LocalizationHelper = { scope, _ ->
    LocalizationHelper(
        fileFactory = scope.get(),
        fileHelper = scope.get(),
        inputStreamFactory = scope.get(StringQualifier("assetsInputStreamFactory")),
        jsonSerializer = scope.get()
    )
}
