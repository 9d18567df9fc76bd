/*
 * Assembles eco, trail, turbo and smart modes, two candidate settings and no primary settings.
 */
package com.dorsavia.turboconnect.api.tune

internal class Levo1TuneConfig : AbstractTuneConfiguration() {
    override val primarySettings: List<TunableParameter>
        get() = hiddenParameters
    override val candidateSettings: List<TunableParameter>
        get() = settingParameters
    override val availableModes: List<TunableMode>
        get() = modes

    /**
     * Each mode receives this config, and its validator reads availableModes only when it checks a
     * value, which is after this list is set.
     */
    private val modes: List<TunableMode> =
        listOf(Levo1EcoMode(this), Levo1TrailMode(this), Levo1TurboMode(this))
    private val settingParameters: List<TunableParameter> =
        listOf(FakeChannelSetting(), BatteryBeeper())
    private val hiddenParameters: List<TunableParameter> = emptyList()

    override val smartMode: Levo1SmartMode = Levo1SmartMode(this)
}
