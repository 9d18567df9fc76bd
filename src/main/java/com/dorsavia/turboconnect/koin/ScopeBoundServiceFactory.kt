/*
 * Wraps the resolving scope in a NotifyPublisherProvider2. The definition parameters are ignored.
 */
package com.dorsavia.turboconnect.koin

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ScopeBoundServiceFactory = { scope: Scope, _: ParametersHolder ->
    NotifyPublisherProvider2(scope)
}
