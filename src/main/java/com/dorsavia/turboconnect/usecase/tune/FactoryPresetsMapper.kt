/*
 * Adapts a TuneConfiguration consumer so that it delivers factory presets. On invoke, each
 * FactoryTuneValues becomes a FactoryTunePreset for the snapshot's bike type and the given
 * configuration, and the list goes to the callback.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.api.tune.TuneConfiguration
import com.dorsavia.turboconnect.model.BikeSnapshot
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.tune.FactoryTunePreset
import com.dorsavia.turboconnect.model.tune.FactoryTuneValues
import com.dorsavia.turboconnect.model.tune.toFactoryTunePreset

class FactoryPresetsMapper(

        private val factoryTuneValuesList: List<FactoryTuneValues>,

        private val callback: (Result<List<FactoryTunePreset>>) -> Unit,

        private val snapshot: BikeSnapshot) : (TuneConfiguration) -> Result<Unit> {

    override fun invoke(
            p1: TuneConfiguration): Result<Unit> {
        // Order and size follow the input list, so an empty list gives Success with an empty list.
        // The returned Success carries no data; the presets reach the caller only through the
        // callback.
        callback(Success(factoryTuneValuesList.map { it.toFactoryTunePreset(snapshot.bikeType, p1) }))
        return Success.invoke()
    }

}
