/*
 * Function object that, when invoked, subscribes the callback, wrapped in a ValueNotifierUnit, to
 * base's notify publisher for base.parameter. It then adds the new subscription to the locked
 * disposer and returns that combined result.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.disposables.LockedDisposer

class NotifySubscribeLambda(
    private val disposable: LockedDisposer,
    private val base: BikeLivePropertyBase<Any, Any>,
    private val callback: (Any) -> Unit
) : (Disposable) -> Result<Disposable> {
    override fun invoke(result: Disposable): Result<Disposable> =
        disposable + base.notifyPublisher.subscribeNotify(
            base.parameter,
            ValueNotifierUnit(callback, base)
        )
}
