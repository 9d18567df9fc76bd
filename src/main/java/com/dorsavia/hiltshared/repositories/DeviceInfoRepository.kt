package com.dorsavia.hiltshared.repositories

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.PowerManager
import com.dorsavia.core.logging.log
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce

/**
 * A repository that provides device information like battery level, power save mode and network status.
 */
class DeviceInfoRepository(
	private val context: Context
) {
	/**
	 * The power manager used to get device information.
	 */
	private val powerManager = context.getSystemService(PowerManager::class.java)!!

	/**
	 * The partial wake lock of this repository. It is not reference counted.
	 */
	val wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "deviceInfoRepository:partialWakeLock").apply {
		// Not reference counted, so one release frees the lock however many times it was acquired.
		setReferenceCounted(false)
	}

	/**
	 * The receiver used to receive battery level changes.
	 */
	class BatteryReceiver(
		private val channel: SendChannel<Int>
	): BroadcastReceiver() {
		override fun onReceive(context: Context?, intent: Intent?) {
			if (intent?.action == Intent.ACTION_BATTERY_CHANGED) {
				// Yields -1 when the broadcast carries no level extra, so collectors can see that
				// value.
				val level = intent.getIntExtra("level", -1)
				// trySend never suspends inside the receiver; a value that cannot be queued is
				// dropped.
				channel.trySend(level)
			}
		}
	}

	private class BatteryReceiverUnregister(
		private val repository: DeviceInfoRepository,
		private val receiver: BatteryReceiver
	) : () -> Unit {
		override fun invoke() {
			repository.context.unregisterReceiver(receiver)
		}
	}

	/**
	 * The battery level flow.
	 */
	val batteryLevelFlow = callbackFlow<Int> {
		val batteryReceiver = BatteryReceiver(this)
		// The battery-changed broadcast is sticky, so registering also delivers the last known
		// level at once.
		context.registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

		// Keeps the flow open until the collector cancels, then unregisters the receiver.
		awaitClose(
			BatteryReceiverUnregister(this@DeviceInfoRepository, batteryReceiver)
		)
	}.buffer()

	/**
	 * Whether the device is on power save mode.
	 */
	val isPowerSaveMode get() = powerManager.isPowerSaveMode

	/**
	 * The connectivity manager used to get device connectivity information.
	 */
	private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!

	/**
	 * Produces availability of one transport type: the current state first, then callback updates.
	 */
	private class TransportFlow(
		private val repository: DeviceInfoRepository,
		private val transportType: Int
	) {
		private class NetworkStatusCallback(
			private val channel: SendChannel<Boolean>
		): ConnectivityManager.NetworkCallback() {
			override fun onAvailable(network: Network) {
				channel.trySend(true)
			}

			override fun onLost(network: Network) {
				channel.trySend(false)
			}
		}

		private class NetworkCallbackUnregister(
			private val repository: DeviceInfoRepository,
			private val networkStatusCallback: NetworkStatusCallback
		): () -> Unit {
			override fun invoke() {
				repository.connectivityManager.unregisterNetworkCallback(networkStatusCallback)
			}
		}

		/**
		 * Emits whether a network with the given transport is available.
		 */
		suspend operator fun invoke(channel: ProducerScope<Boolean>) {
			// Both calls may return null; a missing network or missing capabilities counts as
			// unavailable.
			val activeNetwork = repository.connectivityManager.getNetworkCapabilities(
				repository.connectivityManager.activeNetwork
			)

			// Seeds the flow so combine has a value before any callback fires.
			channel.trySend(activeNetwork?.hasTransport(transportType) == true)

			val networkStatusCallback = NetworkStatusCallback(channel)

			val networkRequest = NetworkRequest.Builder().addTransportType(transportType).build()

			// The callback only hears about networks matching this transport, so onLost means that
			// transport went away.
			repository.connectivityManager.registerNetworkCallback(networkRequest, networkStatusCallback)

			// Unregisters the callback when the collector stops, so it does not outlive the flow.
			channel.awaitClose(
				NetworkCallbackUnregister(repository, networkStatusCallback)
			)
		}
	}

	/**
	 * A flow that emits the current cellular network status.
	 */
	private val cellularFlow = callbackFlow<Boolean> {
		TransportFlow(this@DeviceInfoRepository, NetworkCapabilities.TRANSPORT_CELLULAR).invoke(this)
	}.buffer()

	/**
	 * A flow that emits the current wifi network status.
	 */
	private val wifiFlow = callbackFlow<Boolean> {
		TransportFlow(this@DeviceInfoRepository, NetworkCapabilities.TRANSPORT_WIFI).invoke(this)
	}.buffer()

	/**
	 * Wifi wins over cellular when both are up; neither gives OFFLINE.
	 */
	private class NetworkStatusCombiner: suspend (Boolean, Boolean) -> ConnectivityState {
		override suspend fun invoke(isCelluarAvailable: Boolean, isWifiAvailable: Boolean): ConnectivityState {
			return if (isWifiAvailable) {
				ConnectivityState.WIFI
			} else if (isCelluarAvailable) {
				ConnectivityState.CELLULAR
			} else {
				ConnectivityState.OFFLINE
			}
		}
	}

	/**
	 * A flow that emits the current network status.
	 */
	@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
	val networkStatusFlow = combine(cellularFlow, wifiFlow, NetworkStatusCombiner())
		.debounce(100)
		.buffer()

	enum class ConnectivityState {
		WIFI,
		CELLULAR,
		OFFLINE
	}

	/**
	 * Gets the current network status.
	 */
	fun getConnectionType(): ConnectivityState {
		// Uses the same order as the combiner: wifi first, then cellular, else OFFLINE, including
		// when no network is active.
		val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

		val result = networkCapabilities?.run {
			if (hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) ConnectivityState.WIFI
			else if (hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) ConnectivityState.CELLULAR
			else ConnectivityState.OFFLINE
		} ?: ConnectivityState.OFFLINE

		return result
	}

	/**
	 * Releases the wake lock and logs its state before and after.
	 */
	fun acquirePartialWakeLock() {
		wakeLock.acquire()
		log(this, message = "Acquiring partial wake lock", variables = mapOf("isHeld" to wakeLock.isHeld.toString()))
	}

	fun releaseWakeLock() {
		// Read before release, because release itself changes isHeld.
		val wasAlreadyReleased = !wakeLock.isHeld

		wakeLock.release()

		log(
			this,
			message = "Releasing partial wake lock",
			variables = mapOf(
				"wasAlreadyReleased" to wasAlreadyReleased.toString(), "isNowReleased" to (!wakeLock.isHeld).toString()
			)
		)
	}
}
