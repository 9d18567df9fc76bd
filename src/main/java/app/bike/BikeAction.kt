/*
 * Defines the action messages as data classes under one marker interface; BikeAction itself is not
 * sealed, so other implementations may exist, while the smart-control group below is sealed.
 */
package app.bike

interface BikeAction {
    data class ApplyPreset(val preset: Preset) : BikeAction

    /**
     * When a caller omits timeoutInSecond, it defaults to 30.
     */
    data class Connect(
        val isRegisteredToCurrentUser: Boolean,
        val isAutoUnlockEnabled: Boolean,
        val timeoutInSecond: Int = 30,
    ) : BikeAction

    /**
     * T is bounded by TuneInput, so only TuneInput subtypes can be carried as the tuned value.
     */
    data class TuneParameter<T : TuneInput>(
        val value: T,
        val parameter: BikeSetting,
    ) : BikeAction

    data class TuneTravelMode(
        val value: Int,
        val parameter: BikeSetting,
        val travelMode: TuneInput.TuneAssistMode,
    ) : BikeAction

    /**
     * Because this interface is sealed, a when over SmartControlAction can be exhaustive without
     * an else branch.
     */
    sealed interface SmartControlAction : BikeAction {
        data class SmartControlBatteryUpdate(val value: Int) : SmartControlAction

        data class SmartControlConfigUpdate(val configuration: BikeModels) : SmartControlAction

        data class SmartControlTypeChanged(val type: ProgressType) : SmartControlAction

        data class SmartControlTypeValueUpdate(val value: Int) : SmartControlAction
    }
}
