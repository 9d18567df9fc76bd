package com.dorsavia.turboconnect

import android.bluetooth.le.ScanResult
import android.companion.BluetoothLeDeviceFilter
import com.dorsavia.turboconnect.api.bikesettings.BikeSettingsType
import com.dorsavia.turboconnect.api.ota.OtaStatus
import com.dorsavia.turboconnect.api.tune.TuneConfiguration
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Bike
import com.dorsavia.turboconnect.model.KnownBike
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.ota.FirmwareBundle
import com.dorsavia.turboconnect.model.tune.FactoryTunePreset
import com.dorsavia.turboconnect.model.tune.TunePreset
import com.dorsavia.turboconnect.pubsub.BluetoothStateEvent
import com.dorsavia.turboconnect.pubsub.ConnectionStateUpdate
import com.dorsavia.turboconnect.pubsub.ErrorEventUpdate
import com.dorsavia.turboconnect.pubsub.KnownBikesEvent
import com.dorsavia.turboconnect.pubsub.ScanEvent

interface ITurboConnect {

    // region connection interface

    fun startScan(): Result<Unit>

    /**
     * Returns a Result rather than throwing, so callers must check it for failure.
     */
    fun stopScan(): Result<Unit>

    /**
     * Full form that the shorter overloads delegate to; implementations only need to handle this
     * one and the ScanResult variant.
     */
    fun openConnection(
        bike: Bike,
        autoConnect: Boolean,
        timeoutSeconds: Int,
        isBikeRegistered: Boolean,
        autoUnlock: Boolean
    ): Result<Unit>

    /**
     * Same as the Bike form, but targets a device found by a scan.
     */
    fun openConnection(
        companionDevice: ScanResult,
        autoConnect: Boolean,
        timeoutSeconds: Int,
        isBikeRegistered: Boolean,
        autoUnlock: Boolean
    ): Result<Unit>

    /**
     * Opens a connection to the bike with autoConnect disabled and a timeout of 0.
     */
    fun openConnection(bike: Bike, isBikeRegistered: Boolean = false, autoUnlock: Boolean = false): Result<Unit> {
        // All the shorter overloads pass a timeout of 0 to the full overload; the meaning of 0 is
        // decided by the implementation.
        return openConnection(bike, autoConnect = false, 0, isBikeRegistered, autoUnlock)
    }

    /**
     * Opens a connection to the scanned device with autoConnect disabled and a timeout of 0.
     */
    fun openConnection(companionDevice: ScanResult, isBikeRegistered: Boolean = false, autoUnlock: Boolean = false): Result<Unit> {
        return openConnection(companionDevice, autoConnect = false, 0, isBikeRegistered, autoUnlock)
    }

    /**
     * Opens a connection to the bike with a timeout of 0.
     */
    fun openConnection(
        bike: Bike,
        autoConnect: Boolean,
        isBikeRegistered: Boolean = false,
        autoUnlock: Boolean = false
    ): Result<Unit> {
        // Keeps the caller's autoConnect choice but still passes a timeout of 0.
        return openConnection(bike, autoConnect, 0, isBikeRegistered, autoUnlock)
    }

    /**
     * Returns a Result, so callers must check it for failure.
     */
    fun closeConnection(): Result<Unit>

    /**
     * Removes a bike from the saved list; subscribers registered with subscribeForKnownBikes are
     * the ones that see the change.
     */
    fun forgetKnown(bike: KnownBike): Result<Unit>

    fun isBluetoothEnabled(): Boolean

    /**
     * Wrapped in a Result so that failing to build the filters is reported instead of thrown.
     */
    fun getCompanionDeviceFilters(): Result<List<BluetoothLeDeviceFilter>>

    // endregion

    // region subscriptions
    /**
     * Use this method to request feedback about available devices.
     * Returns [Disposable] which should be called to ensure that the listener won't be called anymore.
     */
    fun subscribeForScanEvents(onEvent: OnScanResultCallback): Result<Disposable>

    /**
     * Use this method to request feedback about current connection status.
     * Returns [Disposable] which should be called to ensure that the listener won't be called anymore.
     */
    fun subscribeForConnectionEvents(onEvent: OnConnectionStateCallback): Result<Disposable>

    /**
     * Use this method to request feedback about saved bikes.
     * Returns [Disposable] which should be called to ensure that the listener won't be called anymore.
     */
    fun subscribeForKnownBikes(onEvent: OnKnownBikesCallback): Result<Disposable>

    /**
     * Use this method to request feedback about presets.
     * [Result.Success] will contain list of tune presets.
     */
    fun getPresets(onEvent: OnResultCallback<List<TunePreset>>): Result<Disposable>

    /**
     * Use this method to request bike specific factory presets.
     * [Result.Success] will contain list of factory presets.
     */
    fun getFactoryPresets(onEvent: OnResultCallback<List<FactoryTunePreset>>): Result<Disposable>

    /**
     * Use this method to update name of existing preset or apply new values to it.
     * [Result.Success] will contain new updated preset.
     */
    fun updatePreset(preset: TunePreset, name: String? = null, onEvent: OnResultCallback<TunePreset>): Result<Disposable>

    /**
     * Creates a new preset on device.
     * [Result.Success] will contain the new preset.
     */
    fun createPreset(name: String, onEvent: OnResultCallback<TunePreset>): Result<Disposable>

    /**
     * Applies existing preset on bike.
     */
    fun applyPreset(preset: TunePreset, onEvent: OnResultCallback<Unit>): Result<Disposable>

    /**
     * Deletes existing preset.
     */
    fun deletePreset(preset: TunePreset): Result<Disposable>

    /**
     * Use this method to request feedback about system logs.
     */
    fun subscribeForLogs(onEvent: OnLoggerCallback): Disposable

    /**
     * Enables updating firmware on bike.
     * To terminate the process use [Disposable] which was returned when subscribing.
     */
    fun updateFirmware(firmware: FirmwareBundle, onEvent: OnOtaStatusUpdate): Result<Disposable>

    /**
     * Use this method to request feedback about a firmware update in progress.
     */
    fun subscribeForOtaStatus(onEvent: OnOtaStatusUpdate): Result<Disposable>

    /**
     * Contains possible firmware images for current bike.
     * Returns [Disposable] which should be called to ensure that the listener won't be called anymore.
     */
    fun getFirmwareBundles(onEvent: OnResultCallback<List<FirmwareBundle>>): Result<Disposable>

    /**
     * Get the content of motor error log.
     * Bytes are returned as Int value.
     * Returns [Disposable] which should be called to ensure that the listener won't be called anymore.
     */
    fun readErrorLog(onEvent: OnResultCallback<Int>): Result<Disposable>

    /**
     * Completion is reported through the callback; the returned Disposable stops further calls to
     * it.
     */
    fun calibrateAltimeter(altitude: Int, onEvent: OnResultCallback<Unit>): Result<Disposable>

    /**
     * The settings value arrives through the callback as a String.
     */
    fun readBikeSettings(settingsType: BikeSettingsType, onEvent: OnResultCallback<String>): Result<Disposable>

    /**
     * Should be checked before calling calibrateAltimeter.
     */
    fun isAltimeterAvailable(): Boolean

    /**
     * Indicates an authenticated user.
     */
    fun isAuthenticated(): Boolean

    /**
     * Connected bike information. Available only when connected.
     */
    fun getConnectedBike(): Result<KnownBike>

    /**
     * Returns the internal bike tune configuration. It will be available if there will be a successful connection with the bike.
     */
    fun getTuneConfiguration(): Result<TuneConfiguration>

    /**
     * Dispose the returned handle to stop further callbacks.
     */
    fun subscribeForBluetoothEvents(onEvent: OnBluetoothStateCallback): Result<Disposable>

    /**
     * Dispose the returned handle to stop further callbacks.
     */
    fun subscribeForErrors(onEvent: OnErrorEventCallback): Result<Disposable>

    /**
     * A snapshot read; use subscribeForKnownBikes to be told about later changes.
     */
    fun getKnownBikes(): Result<List<KnownBike>>
}
