/*
 * Runs after an OTA session and reopens the bike's connection only when built with reconnect set.
 * Without it, it returns Success at once. With it, it waits, then opens the connection using the
 * autoConnect value from the manager's initial state.
 */
package com.dorsavia.turboconnect.ota

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.KnownBike
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import kotlinx.coroutines.delay

internal class EndOtaReconnectLambda(
    private val manager: OtaManager,
    private val reconnect: Boolean
) {
    suspend operator fun invoke(bike: KnownBike): Result<Unit> = when {
        !reconnect -> Success()
        else -> {
            delay(500)
            Log.d("Reconnecting to BluetoothManager")
            // The result of opening the connection is returned as is, so a failed reconnect
            // reaches the caller.
            manager.bluetoothManager.openConnection(
                bike = bike,
                autoConnect = manager.initialState.get().autoConnect
            )
        }
    }
}
