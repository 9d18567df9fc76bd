/*
 * Provides a ScreenConfigImpl to Koin, passing its single constructor argument straight from the
 * scope.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.api.tune.other.screen.ScreenConfigImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ScreenConfigDefinition: (Scope, ParametersHolder) -> ScreenConfigImpl = { scope, _ ->
    ScreenConfigImpl(scope.get())
}
