/*
 * Publishes one bike parameter as a live value. A subscriber must first pass an access-policy
 * check, and the parameter must be among those the Bluetooth layer reports. Then a one-time read
 * is chained with a notify subscription, and both pass converted values to the callback. Both
 * subscriptions are held by one disposer.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.auth.AuthorizationManager
import com.dorsavia.turboconnect.bluetooth.BluetoothManager
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.disposables.LockedDisposer
import com.dorsavia.turboconnect.koin.TurboSDKKoinComponent
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.ReadNotifyParameter
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.model.auth.accessPolicy
import com.dorsavia.turboconnect.pubsub.NotifyPublisher
import com.dorsavia.turboconnect.pubsub.ReadPublisher
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class BikeLivePropertyBase<U, K>(
    internal val parameter: ReadNotifyParameter<K>,
    internal val convertCallback: (K) -> U
) : BikeLiveProperty<U>, KoinComponent {
    /**
     * Delegates to koinComponent, so every get() in this class resolves from that component's
     * container.
     */
    override fun getKoin(): Koin {
        return koinComponent.getKoin()
    }

    internal val notifyPublisher: NotifyPublisher
        get() = get()

    override fun subscribe(callback: (U) -> Unit): Result<Disposable> {
        val readParameter = parameter
        val requiredPermission = readParameter.bikeParameter.accessPolicy
        val authorizationManager = get<AuthorizationManager>()
        if (!authorizationManager.isAllowed(requiredPermission)) {
            // Denied access is returned as a Failure instead of being thrown.
            return Failure(SecurityException("Access restricted!"))
        }

        // The parameter must be reported by the connected bike before it can be read
        val parameterAvailable = get<BluetoothManager>().let {
            // Matches on the parameter id and takes the first match.
            it.availableParameters.firstOrNull { it.id == readParameter.bikeParameter }
        }
        return if (parameterAvailable != null) {
            // The read and notify handles are both added here, so disposing the returned value
            // ends both.
            val disposer = LockedDisposer()
            (disposer + get<ReadPublisher>()
                .read(readParameter) { value -> if (value != null) callback(convertCallback(value)) })
                .then {
                    // Unlike the read callback, notify values are converted without a null check.
                    disposer + notifyPublisher.subscribeNotify(parameter) { value -> callback(convertCallback(value)) }
                }
        } else {
            Failure(NoSuchElementException("$readParameter is not available on this bike!"))
        }
    }

    private val koinComponent = TurboSDKKoinComponent()
}
