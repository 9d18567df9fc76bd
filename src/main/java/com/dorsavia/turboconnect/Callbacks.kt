/*
 * Gives names to the function types used as callbacks; each takes one event or result value and
 * returns Unit, except the logger.
 */
package com.dorsavia.turboconnect

import com.dorsavia.turboconnect.api.ota.OtaStatus
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.pubsub.BluetoothStateEvent
import com.dorsavia.turboconnect.pubsub.ConnectionStateUpdate
import com.dorsavia.turboconnect.pubsub.ErrorEventUpdate
import com.dorsavia.turboconnect.pubsub.KnownBikesEvent
import com.dorsavia.turboconnect.pubsub.ScanEvent

// The listener types of ITurboConnect, in the function forms that TurboConnect's implementations take.
typealias OnResultCallback<T> = (Result<T>) -> Unit
typealias OnScanResultCallback = (ScanEvent) -> Unit
typealias OnConnectionStateCallback = (ConnectionStateUpdate) -> Unit
typealias OnKnownBikesCallback = (KnownBikesEvent) -> Unit
/**
 * The level and message arrive as two separate arguments; the parameter names only document them.
 */
typealias OnLoggerCallback = (level: Int, message: String) -> Unit
typealias OnOtaStatusUpdate = (OtaStatus) -> Unit
typealias OnBluetoothStateCallback = (BluetoothStateEvent) -> Unit
typealias OnErrorEventCallback = (ErrorEventUpdate) -> Unit
