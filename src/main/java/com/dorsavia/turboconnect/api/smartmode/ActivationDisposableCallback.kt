/*
 * Callback for the activation step that is chained with then.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.disposables.Disposer

internal class ActivationDisposableCallback(
    private val disposer: Disposer,
    private val smartModeImpl: SmartModeImpl
): (Disposable) -> Result<Disposable> {
    /**
     * The incoming Disposable is not used; the result is what disposer.plus returns after adding
     * the disposable from monitorTravelModeChanges.
     */
    override fun invoke(p1: Disposable): Result<Disposable> {
        return disposer.plus(smartModeImpl.monitorTravelModeChanges())
    }

}
