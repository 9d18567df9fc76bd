/*
 * Tune configuration with only the eco mode, no primary or candidate settings, and
 * LegacySmartMode.
 */
package com.dorsavia.turboconnect.api.tune

internal class TurboTuneConfig : AbstractTuneConfiguration() {
    override val availableModes: List<TunableMode> = listOf(TurboBikeEcoMode())
    override val primarySettings: List<TunableParameter> = emptyList()
    override val candidateSettings: List<TunableParameter> = emptyList()
    /**
     * This is a getter, so each read builds new setting instances instead of reusing one list.
     */
    override val otherSettings: List<TunableParameter>
        get() = listOf(
            LegacyAccelerationResponse(),
            FakeChannelSetting(),
        )
    override val smartMode = LegacySmartMode(this)
}
