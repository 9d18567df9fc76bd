/*
 * Maps a Unit result to activation: records the configuration, applies it, sets status ACTIVE,
 * publishes true and returns the given disposer as Success.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.disposables.LockedDisposer
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

internal class SmartModeActivationHandler(
    private val impl: SmartModeImpl,
    private val configuration: SmartModeConfiguration,
    private val disposer: LockedDisposer
) :
    (Unit) -> Result<LockedDisposer> {
    override fun invoke(p1: Unit): Result<LockedDisposer> {
        // Steps run in this order, so subscribers receive true only after status is already
        // ACTIVE.
        impl.addRecordForConfig(configuration)
        impl.activateSmartModeWithConfiguration(configuration)
        impl.setStatus(SmartModeStatus.ACTIVE)
        impl.smartModePublisher.publish(true)
        return Success(disposer)
    }
}
