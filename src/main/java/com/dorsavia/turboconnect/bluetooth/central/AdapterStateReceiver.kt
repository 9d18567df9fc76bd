/*
 * Forwards Bluetooth adapter state-change broadcasts into a coroutine channel as integer states.
 */
package com.dorsavia.turboconnect.bluetooth.central

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.channels.SendChannel

internal class AdapterStateReceiver(private val channel: SendChannel<Int>) : BroadcastReceiver() {
	override fun onReceive(context: Context, intent: Intent) {
		when (intent.action ?: return) {
			BluetoothAdapter.ACTION_STATE_CHANGED -> {
				val state =
				    intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Int.MIN_VALUE)
				channel.trySend(state)
			}
		}
	}
}
