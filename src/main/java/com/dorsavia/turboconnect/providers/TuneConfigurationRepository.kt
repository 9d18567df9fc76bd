/*
 * Maps a bike type to one of seven tune configurations injected through the constructor and wraps
 * the match in a Result. Each call for a given type returns the same injected instance, so no
 * configuration is built per request.
 */
package com.dorsavia.turboconnect.providers

import com.dorsavia.turboconnect.api.tune.Como2TuneConfig
import com.dorsavia.turboconnect.api.tune.Levo1TuneConfig
import com.dorsavia.turboconnect.api.tune.Levo2TuneConfig
import com.dorsavia.turboconnect.api.tune.PLW2TuneConfig
import com.dorsavia.turboconnect.api.tune.PLWTuneConfig
import com.dorsavia.turboconnect.api.tune.TuneConfiguration
import com.dorsavia.turboconnect.api.tune.TurboTuneConfig
import com.dorsavia.turboconnect.api.tune.VadoTuneConfig
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

internal class TuneConfigurationRepository(
    private val plwTuneConfig: PLWTuneConfig,
    private val vadoTuneConfig: VadoTuneConfig,
    private val levo1TuneConfig: Levo1TuneConfig,
    private val levo2TuneConfig: Levo2TuneConfig,
    private val turboTuneConfig: TurboTuneConfig,
    private val como2TuneConfig: Como2TuneConfig,
    private val plw2TuneConfig: PLW2TuneConfig
) {

    /**
     * The when is the returned expression and has no else branch, so every BikeType must be
     * listed; adding a type breaks compilation until it is mapped here.
     */
    fun getTuneConfig(bikeType: BikeType): Result<TuneConfiguration> {
        return when (bikeType) {
            BikeType.TURBO -> Success(turboTuneConfig)
            BikeType.LEVO1 -> Success(levo1TuneConfig)
            BikeType.VADO -> Success(vadoTuneConfig)
            BikeType.PLW -> Success(plwTuneConfig)
            BikeType.LEVO2 -> Success(levo2TuneConfig)
            BikeType.COMO2 -> Success(como2TuneConfig)
            BikeType.PLW2 -> Success(plw2TuneConfig)
            // PROTOTYPE has no configuration, so it yields a Failure carrying an
            // IllegalStateException and does not throw it.
            BikeType.PROTOTYPE -> Failure(IllegalStateException("Could not identify bike type!"))
        }
    }
}
