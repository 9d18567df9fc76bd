/*
 * Function object that unregisters the adapter state receiver from the manager's context; Android
 * throws IllegalArgumentException on a second call.
 */
package com.dorsavia.turboconnect.bluetooth.central

internal class StateReceiverUnregister(
	private val manager: BluetoothCentralManager,
	private val adapterStateReceiver: AdapterStateReceiver
) : () -> Unit {
	override fun invoke() {
		manager.context.unregisterReceiver(adapterStateReceiver)
	}
}
