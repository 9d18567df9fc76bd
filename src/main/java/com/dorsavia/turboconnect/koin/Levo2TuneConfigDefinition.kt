/*
 * Koin definition that creates a Levo2TuneConfig with no injected dependencies.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.api.tune.Levo2TuneConfig
import org.koin.core.definition.Definition

internal val Levo2TuneConfigDefinition: Definition<Levo2TuneConfig> = { Levo2TuneConfig() }
