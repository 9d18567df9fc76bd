/*
 * Koin definition that builds a new VadoTuneConfig, with no dependencies, each time it runs.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.api.tune.VadoTuneConfig
import org.koin.core.definition.Definition

internal val VadoTuneConfigFactory: Definition<VadoTuneConfig> = {
    VadoTuneConfig()
}
