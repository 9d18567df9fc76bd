package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.api.tune.other.settings.DistanceUnits
import com.dorsavia.turboconnect.api.tune.other.settings.ScreenBrightness

/**
 * Configuration for TCX2 hardware, with TCX2 modes and TCX2 smart mode.
 */
class PLW2TuneConfig : AbstractTuneConfiguration() {

    private val modes: List<TunableMode> = listOf(
        TCX2EcoMode(),
        TCX2TrailMode(),
        TCX2TurboMode()
    )

    private val parameters: List<TunableParameter> = listOf(
        ScreenBrightness(),
        DistanceUnits(),
        AutoOffSetting(),
        Hour1224Setting(),
        ChargeLimit()
    )

    override val smartMode = TCX2SmartMode(this)
    override fun getAvailableModes(): List<TunableMode> = modes
    /**
     * Builds a new list on every call, so callers get fresh parameter instances each time.
     */
    override fun getPrimarySettings(): List<GenericTunableParameter<out Any>> = listOf(
        BatteryDischargeBehaviour(),
        FakeChannelSetting(),
        BatteryBeeper(),
        DarkModeSetting(),
        DefaultTravelMode(),
        Shuttle(isTcx2Hardware)
    )

    override fun getCandidateSettings(): List<TunableParameter> = parameters
}
