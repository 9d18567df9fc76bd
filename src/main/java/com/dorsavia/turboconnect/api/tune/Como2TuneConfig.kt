package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.api.tune.other.settings.DistanceUnits
import com.dorsavia.turboconnect.api.tune.other.settings.ScreenBrightness

/**
 * Tune settings available on Como 2 bikes.
 */
class Como2TuneConfig : AbstractTuneConfiguration() {

    /**
     * Modes and candidate settings are built once per config and shared across calls.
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
     * Passes this config to the smart mode, so it must be created after the lists above.
     */
    private val smartMode = TCX2SmartMode(this)

    override fun getSmartMode(): TCX2SmartMode = smartMode

    /**
     * Unlike the candidate list, primary settings are recreated on every call, so Shuttle picks up
     * the current isShuttleEnabled() value.
     */
    override fun getPrimarySettings(): List<GenericTunableParameter<*>> {
        return listOf(
            AccelerationResponse(),
            FakeChannelSetting(),
            BatteryBeeper(),
            DarkModeSetting(),
            Shuttle(isShuttleEnabled()),
            DefaultTravelMode()
        )
    }

    override fun getCandidateSettings(): List<TunableParameter> {
        return tunableParameters
    }

    override fun getAvailableModes(): List<TunableMode> {
        return modes
    }
}
