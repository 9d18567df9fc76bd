/*
 * Koin factory that constructs TurboCore with one dependency, whose type Koin infers from the
 * constructor.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.jni.TurboCore
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val TurboCoreFactory: (scope: Scope, parametersHolder: ParametersHolder) -> TurboCore =  { scope, _ ->
    TurboCore(scope.get())
}
