package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Result

/**
 * Interface that defines SmartMode.
 */
interface SmartMode {
    /**
     * SmartMode's current state.
     */
    fun smartModeStatus(): SmartModeStatus

    /**
     *
     * SmartMode's current configuration.
     *
     * @param type type of configuration
     * @param callback the callback with the current configuration.
     * @return [Result] with a [Disposable] for the request.
     */
    fun getConfiguration(
        type: SmartModeConfigurationType,
        callback: (Result<SmartModeConfiguration>) -> Unit
    ): Result<Disposable>

    /**
     * Set a new goal (activity) for SmartMode.
     *
     * @param configuration the configuration for SmartMode
     * @param callback the callback with the activation [Result].
     * @return [Result] with a [Disposable] for the request.
     * @see Result
     */
    fun activate(configuration: SmartModeConfiguration, callback: (Result<Unit>) -> Unit): Result<Disposable>

    /**
     * Refresh current goal.
     *
     * @param configuration will apply changes in the configuration used by Smart Mode.
     */
    fun refresh(configuration: SmartModeConfiguration)

    /**
     * Pause the current goal.
     * @return Successful [Result] on goal paused.
     */
    fun pause(): Result<Unit>

    /**
     * Resume the current goal if it was already set.
     * @param callback the callback with the resume [Result].
     * @return [Result] with a [Disposable] for the request.
     */
    fun resume(callback: (Result<Unit>) -> Unit): Result<Disposable>

    /**
     * Stops the current goal.
     * @return Successful [Result] on goal stopped for good.
     */
    fun deactivate(): Result<Unit>

    /**
     * Method to know current computed support level.
     *
     * @param callback the callback with the computed percentage.
     * @return Successful [Result] if the support level was already computed.
     */
    fun subscribeForComputedSupportLevel(callback: (support: Int) -> Unit): Result<Disposable>

    /**
     * Method to subscribe for smart mode status updates.
     *
     * @param callback the callback with the smart mode status update.
     * @return Successful [Result] if the smart mode status was already computed.
     */
    fun subscribeForSmartModeStatus(callback: (status: SmartModeStatus) -> Unit): Result<Disposable>
}
