/*
 * Reads one parameter only when the AuthorizationManager allows its bike parameter's access
 * policy; allowed reads go through the ReadPublisher, and non-null values pass through
 * convertCallback before reaching the callback. Both collaborators are resolved through Koin on
 * every read.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.auth.AuthorizationManager
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.koin.TurboSDKKoinComponent
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.ReadParameter
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.auth.accessPolicy
import com.dorsavia.turboconnect.pubsub.ReadPublisher
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

internal class BikeStaticPropertyBase<U, K>(
    internal val parameter: ReadParameter<K>,
    private val convertCallback: ((K) -> U)
) : BikeStaticProperty<U>, KoinComponent by TurboSDKKoinComponent() {

    override fun read(callback: (U) -> Unit): Result<Disposable> {
        val accessPolicy = parameter.bikeParameter.accessPolicy
        return if (get<AuthorizationManager>().isAllowed(accessPolicy)) {
            // The ReadPublisher's Result is returned unchanged.
            get<ReadPublisher>().read(parameter) {
                // Null values are skipped, so the callback is not called for them.
                if (it != null) callback(convertCallback(it))
            }
        } else {
            Failure(SecurityException("Access restricted!"))
        }
    }
}
