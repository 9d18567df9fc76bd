/*
 * Adapts BikeScreens.revertToDefaultScreens into a function object that takes the screens and a
 * completion callback and returns the call's Result of Disposable.
 */
package com.dorsavia.turbowrapper.screencustomization

import com.dorsavia.turboconnect.api.tune.BikeScreens
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Result

internal object RevertToDefaultScreensAction : (BikeScreens, (Result<Unit>) -> Unit) -> Result<Disposable> {
    override fun invoke(bikeScreens: BikeScreens, callback: (Result<Unit>) -> Unit): Result<Disposable> {
        return bikeScreens.revertToDefaultScreens(callback)
    }
}
