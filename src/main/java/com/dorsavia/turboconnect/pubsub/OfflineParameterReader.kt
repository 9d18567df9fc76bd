/*
 * Serves parameter reads from the Bluetooth manager's offline parameter cache, not the device. The
 * cache is keyed by the bike parameter's id. A hit is wrapped in a ParameterValue and decoded with
 * the parameter's serializer. A miss, or a decoded value of null, returns a Failure with an
 * IllegalAccessException.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.bluetooth.BluetoothManager
import com.dorsavia.turboconnect.koin.TurboSDKKoinComponent
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.ReadParameter
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class OfflineParameterReader : ParameterReader, KoinComponent {

    /**
     * inject() below resolves through getKoin(), so the manager comes from this SDK component's
     * container.
     */
    private val koinComponent: TurboSDKKoinComponent = TurboSDKKoinComponent()
    override fun getKoin(): Koin = koinComponent.getKoin()

    private val bluetoothManager: BluetoothManager by inject()

    @Suppress("UNCHECKED_CAST")
    override suspend fun <R> read(parameter: ReadParameter<R>): Result<R> {
        val offlineParameterCache = bluetoothManager.offlineParameterCache
        return if (offlineParameterCache.containsKey(parameter.bikeParameter.id)) {
            val cacheValue = offlineParameterCache.getValue(parameter.bikeParameter.id)
            val value = ParameterValue(
                parameter.bikeParameter,
                cacheValue,
                true
            ).getValue(parameter.serializer)

            // A null decoded value fails with the same message as a missing key, so callers cannot
            // tell the two apart.
            value?.let {
                Success(it)
            } ?: Failure(IllegalAccessException("${parameter.bikeParameter} not present in Core parameter cache!"))
        } else {
            Failure(IllegalAccessException("${parameter.bikeParameter} not present in Core parameter cache!"))
        }
    }

    /**
     * The passed value is ignored; the result always comes from the cache lookup.
     */
    override suspend fun <R> read(parameter: ReadParameter<R>, value: R): Result<R> {
        return this.read(parameter)
    }
}
