/*
 * On a successful connect, launches a PeripheralConnectionCollector in the outer scope, passing
 * the controller, pre-connect job, auto-unlock flag and connection scope. It then returns the
 * controller as Success at once, without waiting for that collection.
 */
package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheralController
import com.dorsavia.turboconnect.model.Success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ConnectSuccessHandler(
    private val scope: CoroutineScope,
    private val manager: BluetoothManager,
    private val preConnectJob: Job,
    private val autoUnlock: Boolean?,
    private val newScope: CoroutineScope,
) : (BluetoothPeripheralController) -> Success<BluetoothPeripheralController> {
    override fun invoke(controller: BluetoothPeripheralController): Success<BluetoothPeripheralController> {
        scope.launch { PeripheralConnectionCollector(controller, manager, preConnectJob, autoUnlock, newScope).collect() }
        return Success(controller)
    }
}
