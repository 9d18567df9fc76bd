/*
 * Adapts a static property's read call into a function value that takes a value callback and
 * returns the registration Result.
 */
package com.dorsavia.turbowrapper.util

import com.dorsavia.turboconnect.api.diagnose.BikeStaticProperty
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Result

internal class BikeStaticReadReference(private val receiver: BikeStaticProperty<Any>) :
    ((Any) -> Unit) -> Result<Disposable>{
    override fun invoke(p1: (Any) -> Unit): Result<Disposable> {
        return receiver.read(p1)
    }
}
