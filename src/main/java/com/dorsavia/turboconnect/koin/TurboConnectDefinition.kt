/*
 * Koin definition creating TurboConnect through its no-argument constructor, resolving no
 * dependencies.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.TurboConnect
import org.koin.core.definition.Definition

internal val TurboConnectDefinition: Definition<TurboConnect> = { TurboConnect() }
