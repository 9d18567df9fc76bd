/*
 * Turns stored PresetRecord rows into TunePreset values for a given TuneConfiguration. It returns
 * them as Success and also passes that same result to the callback.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.api.tune.TuneConfiguration
import com.dorsavia.turboconnect.db.entity.bikesettings.PresetRecord
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.tune.InternalTunePreset
import com.dorsavia.turboconnect.model.tune.TunePreset
import com.dorsavia.turboconnect.model.tune.toTunePreset

class PresetRecordMapper(

        private val presets: List<PresetRecord>,

        private val callback: (Result<List<TunePreset>>) -> Unit) : (TuneConfiguration) -> Result<List<TunePreset>> {

    override fun invoke(
            p1: TuneConfiguration): Result<List<TunePreset>> {
        // The cast requires toTunePreset to yield an InternalTunePreset, and a ClassCastException
        // is thrown otherwise. Copy then sets the record's id and remoteId, so each preset stays
        // linked to its stored row.
        return Success(presets.map { (it.toTunePreset(p1) as InternalTunePreset).copy(id = it.id, remoteId = it.remoteId) }).also { callback(it) }
    }

}
