/*
 * Reacts to a null user by stopping the scan and then closing the connection; a non-null user
 * causes nothing.
 */
package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.db.entity.User
import kotlinx.coroutines.flow.FlowCollector

internal class UserSignOutCollector(
    private val manager: BluetoothManager,
) : FlowCollector<User?> {
    override suspend fun emit(value: User?) {
        if (value == null) {
            manager.stopScanning()
            manager.closeConnection()
        }
    }
}
