/*
 * Extends the base strategy for parameters that also send notifications. A write is refused when
 * smart control blocks it or the value fails validation. Otherwise it goes through writeValue,
 * wrapped in a NotifyWriteResultCallback. A subscription combines the base value subscription with
 * a notify subscription, both held by one LockedDisposer.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.bluetooth.BluetoothManager
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.disposables.LockedDisposer
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.ReadWriteNotifyParameter
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.into
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.pubsub.NotifyPublisher
import com.dorsavia.turboconnect.pubsub.ReadPublisher
import com.dorsavia.turboconnect.pubsub.WritePublisher
import kotlinx.serialization.json.Json

internal abstract class ObservableWithNotifyStrategy<T>(
    bluetoothManager: BluetoothManager,
    readPublisher: ReadPublisher,
    writePublisher: WritePublisher,
    jsonSerializer: Json,
    private val notifyPublisher: NotifyPublisher,
    parameter: ReadWriteNotifyParameter<T>
) : ObservableBaseStrategy<ReadWriteNotifyParameter<T>, T>(
    bluetoothManager,
    readPublisher,
    writePublisher,
    jsonSerializer,
    parameter
) {

    /**
     * The smart-control check comes first. When canWriteWhenSmartModeActive returns false, even an
     * invalid value is reported as "Smart control is active".
     */
    override fun apply(value: Int, callback: (Result<Unit>) -> Unit): Result<Disposable> = if (!canWriteWhenSmartModeActive()) {
        Failure(IllegalArgumentException("Smart control is active"))
    } else {
        isValidValue(value).into { valid ->
            if (valid) {
                writeValue(value, NotifyWriteResultCallback(value, this, callback))
            } else {
                Failure(IllegalArgumentException("Value $value for ${parameter.bikeParameter} in $parameter is not valid!"))
            }
        }
    }

    override fun subscribe(callback: (Int?) -> Unit): Result<Disposable> {
        // Two subscriptions, one for the value and one for the notification; the locked disposer terminates both.
        val disposer = LockedDisposer()
        // The value subscription is added to the disposer first, and the notify subscription is
        // chained after it with then.
        return (disposer + super.subscribe(callback)).then {
            // SetValueAndNotifyCallback receives this strategy and the caller's callback, so
            // notifications reach the same callback as read values.
            disposer + notifyPublisher.subscribeNotify(
                parameter,
                SetValueAndNotifyCallback(this, callback)
            )
        }
    }
}
