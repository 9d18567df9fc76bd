/*
 * Koin definition that creates a Como2TuneConfig through its no-argument constructor.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.api.tune.Como2TuneConfig
import org.koin.core.definition.Definition

internal val Como2TuneConfigDefinition: Definition<Como2TuneConfig> = { Como2TuneConfig() }
