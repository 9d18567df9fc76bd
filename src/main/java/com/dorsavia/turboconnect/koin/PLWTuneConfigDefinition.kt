/*
 * Koin definition that creates a PLWTuneConfig with no dependencies.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.api.tune.PLWTuneConfig
import org.koin.core.definition.Definition

internal val PLWTuneConfigDefinition: Definition<PLWTuneConfig> = {
    PLWTuneConfig()
}
