/*
 * Looks up the tune configuration for the bike type of the latest published bike snapshot.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.api.tune.TuneConfiguration
import com.dorsavia.turboconnect.model.BikeSnapshot
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.providers.TuneConfigurationRepository
import com.dorsavia.turboconnect.pubsub.StatePublisher

internal class TuneUseCase(
    private val tuneConfigurationRepository: TuneConfigurationRepository,
    private val bikeSnapshotPublisher: StatePublisher<Result<BikeSnapshot>>,
) {
    fun getTuneConfiguration(): Result<TuneConfiguration> {
        // A Failure or other non-Success snapshot is treated like no snapshot.
        val bikeSnapshot = (bikeSnapshotPublisher.value as? Success<BikeSnapshot>)?.data

        // A missing snapshot or a null bikeType falls through to a Failure wrapping
        // IllegalStateException; otherwise the repository's result is returned as is.
        return bikeSnapshot?.bikeType?.let {
            tuneConfigurationRepository.getTuneConfig(it)
        } ?: Failure(IllegalStateException("No bike connection available or missing bike type in BikeSnapshot"))
    }
}
