/*
 * Tune configuration with eco, trail and turbo modes, one primary setting, four candidate
 * settings, and DaytonSmartMode.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.api.tune.other.settings.DistanceUnits
import com.dorsavia.turboconnect.api.tune.other.settings.ScreenBrightness

internal class VadoTuneConfig : AbstractTuneConfiguration() {

    override val availableModes: List<TunableMode> = listOf(EcoMode(), TrailMode(), TurboMode())
    /**
     * The narrower List<FakeChannelSetting> type is allowed because Kotlin's List is covariant.
     */
    override val primarySettings: List<FakeChannelSetting> = listOf(FakeChannelSetting())
    override val candidateSettings: List<TunableParameter> = listOf(
        ScreenBrightness(),
        DistanceUnits(),
        RecordStatusIcon(),
        ChargeLimit(),
    )
    override val smartMode = DaytonSmartMode(this)
}
