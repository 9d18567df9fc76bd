/*
 * Tune configuration with the standard Eco, Trail and Turbo modes and the Dayton smart mode. Every
 * list is created once for each instance and returned by its getter.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.api.smartmode.SmartMode
import com.dorsavia.turboconnect.api.tune.other.settings.DistanceUnits
import com.dorsavia.turboconnect.api.tune.other.settings.ScreenBrightness

class PLWTuneConfig : AbstractTuneConfiguration() {

    private val modes: List<TunableMode> = listOf(
        EcoMode(),
        TrailMode(),
        TurboMode()
    )


    private val parameters: List<TunableParameter> = listOf(
        ScreenBrightness(),
        DistanceUnits(),
        RecordStatusIcon(),
        DefaultTravelMode(),
        ChargeLimit()
    )

    private val batteryParameters: List<TunableParameter> = listOf(
        BatteryDischargeBehaviour(),
        FakeChannelSetting(),
        BatteryBeeper(),
        DarkModeSetting()
    )

    /**
     * This comes after the three lists are declared, so they are already initialized when the
     * config passes itself here.
     */
    override val smartMode: SmartMode = DaytonSmartMode(this)
    override val availableModes: List<TunableMode>
        get() = modes
    override val primarySettings: List<TunableParameter>
        get() = batteryParameters
    override val candidateSettings: List<TunableParameter>
        get() = parameters

}
