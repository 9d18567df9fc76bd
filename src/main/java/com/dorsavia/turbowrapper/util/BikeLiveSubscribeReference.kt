/*
 * Adapts a live property's subscribe call into a function value that takes a value callback and
 * returns the registration Result.
 */
package com.dorsavia.turbowrapper.util

import com.dorsavia.turboconnect.api.diagnose.BikeLiveProperty
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Result

internal class BikeLiveSubscribeReference(private val receiver: BikeLiveProperty<Any>) :
    ((Any) -> Unit) -> Result<Disposable>{

    override fun invoke(p1: (Any) -> Unit): Result<Disposable> {
        return receiver.subscribe(p1)
    }
}
