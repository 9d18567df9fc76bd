/*
 * Assembles the Levo2 tune configuration from eco, trail and turbo modes, a DaytonSmartMode and
 * two settings lists.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.api.tune.other.settings.DistanceUnits
import com.dorsavia.turboconnect.api.tune.other.settings.ScreenBrightness

internal class Levo2TuneConfig : AbstractTuneConfiguration() {
    /**
     * This is a getter, so each read builds new parameter objects and calls isTcx2Hardware again
     * for the shuttle.
     */
    override val primarySettings: List<GenericTunableParameter<*>>
        get() = listOf(
            AccelerationResponse(),
            FakeChannelSetting(),
            BatteryBeeper(),
            DarkModeSetting(),
            Levo2Shuttle(isTcx2Hardware())
        )
    override val candidateSettings: List<TunableParameter>
        get() = settingParameters
    override val availableModes: List<TunableMode>
        get() = modes

    /**
     * Unlike Levo1TuneConfig, these modes take no parent, so no cross-mode support check is wired
     * here.
     */
    private val modes: List<TunableMode> = listOf(EcoMode(), TrailMode(), TurboMode())
    private val settingParameters: List<TunableParameter> = listOf(
        ScreenBrightness(),
        DistanceUnits(),
        RecordStatusIcon(),
        DefaultTravelMode(),
        ChargeLimit()
    )

    override val smartMode: DaytonSmartMode = DaytonSmartMode(this)
}
