/*
 * Builds the tune configuration for Como 2 bikes. It supplies fixed lists of modes and candidate
 * settings, a smart mode tied back to this configuration, and a list of primary settings that is
 * rebuilt on every read.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.api.smartmode.SmartMode
import com.dorsavia.turboconnect.api.tune.other.settings.DistanceUnits
import com.dorsavia.turboconnect.api.tune.other.settings.ScreenBrightness

/**
 * Tune settings available on Como 2 bikes.
 */
class Como2TuneConfig : AbstractTuneConfiguration() {

    /**
     * Both lists are built once for each configuration, so every read of availableModes and
     * candidateSettings returns the same parameter instances.
     */
    private val modes: List<TunableMode> = listOf(TCX2EcoMode(), TCX2TrailMode(), TCX2TurboMode())

    private val tunableParameters: List<TunableParameter> =
        listOf(
            ScreenBrightness(),
            DistanceUnits(),
            RecordStatusIcon(),
            AutoOffSetting(),
            Hour1224Setting(),
            KeyVibration(),
            ChargeLimit()
        )

    /**
     * The smart mode receives this configuration, so it runs against the same instance that
     * exposes these settings.
     */
    override val smartMode: SmartMode = TCX2SmartMode(this)

    /**
     * Unlike the candidate list, primary settings are recreated on every call, so Shuttle picks up
     * the current isTcx2Hardware() value.
     */
    override val primarySettings: List<GenericTunableParameter<*>>
        get() {
        return listOf(
            AccelerationResponse(),
            FakeChannelSetting(),
            BatteryBeeper(),
            DarkModeSetting(),
            Shuttle(isTcx2Hardware()),
            DefaultTravelMode()
        )
    }

    override val candidateSettings: List<TunableParameter>
        get() {
        return tunableParameters
    }

    override val availableModes: List<TunableMode>
        get() {
        return modes
    }
}
