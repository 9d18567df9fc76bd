/*
 * Tune configuration with TCX2 modes, smart mode and settings. Modes and candidate settings are
 * built once for each configuration. The primary settings are rebuilt on every read.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.api.smartmode.SmartMode
import com.dorsavia.turboconnect.api.tune.other.settings.DistanceUnits
import com.dorsavia.turboconnect.api.tune.other.settings.ScreenBrightness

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

    /**
     * The config passes itself while it is still being constructed. Only modes and parameters are
     * initialized at this point, because they are declared above this line.
     */
    override val smartMode: SmartMode = TCX2SmartMode(this)
    override val availableModes: List<TunableMode>
        get() = modes
    /**
     * Each access creates new parameter instances and calls isTcx2Hardware again for Shuttle, so
     * callers should not expect the same instances twice.
     */
    override val primarySettings: List<GenericTunableParameter<out Any>>
        get() = listOf(
        BatteryDischargeBehaviour(),
        FakeChannelSetting(),
        BatteryBeeper(),
        DarkModeSetting(),
        DefaultTravelMode(),
        Shuttle(isTcx2Hardware())
    )

    override val candidateSettings: List<TunableParameter>
        get() = parameters
}
