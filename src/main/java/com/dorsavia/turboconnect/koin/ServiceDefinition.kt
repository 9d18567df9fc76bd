package com.dorsavia.turboconnect.koin

import helpers.DefinitionHelpers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Ignores scope and parameters and delegates construction to the helper.
 */
internal val ServiceDefinition = { _: Scope, _: ParametersHolder -> DefinitionHelpers.newInstance() }
