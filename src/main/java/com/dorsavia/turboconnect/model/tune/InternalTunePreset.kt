package com.dorsavia.turboconnect.model.tune

import com.dorsavia.turboconnect.api.tune.PresetMode

/**
 * The SDK's own tune preset: the one a tune configuration reads from the bike or builds from a
 * stored preset record. A preset not yet stored has id 0 and no remote id.
 */
data class InternalTunePreset(
    override val id: Long = 0,
    val remoteId: Long? = null,
    val presetName: String,
    override val modes: List<PresetMode>,
) : TunePreset {
    override val name: String
        get() = presetName
}
