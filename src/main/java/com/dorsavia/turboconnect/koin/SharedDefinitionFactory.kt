/*
 * Creates a new kotlinx.serialization Json configured by JsonConfig. The explicit Function2 type
 * fixes the definition's result type as Json.
 */
package com.dorsavia.turboconnect.koin

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val SharedDefinitionFactory: Function2<Scope, ParametersHolder, kotlinx.serialization.json.Json> = { _, _ ->
    kotlinx.serialization.json.Json(builderAction = JsonConfig)
}
