/*
 * Implements ITurboConnect so that every operation refuses to work. Each method that returns a
 * Result gives back a Failure wrapping a SecurityException with the same message about a missing
 * valid authorization token. The boolean queries answer false, and subscribeForLogs hands back an
 * empty Disposable. No method ever invokes the callback it receives, so callers must read the
 * returned value rather than wait for a callback.
 */
package com.dorsavia.turboconnect

import android.annotation.SuppressLint
import android.bluetooth.le.ScanResult
import android.companion.BluetoothLeDeviceFilter
import com.dorsavia.turboconnect.api.bikesettings.BikeSettingsType
import com.dorsavia.turboconnect.api.ota.OtaStatus
import com.dorsavia.turboconnect.api.tune.TuneConfiguration
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Bike
import com.dorsavia.turboconnect.model.Failure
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

/**
 * Because this is a singleton object, every caller shares this one stateless instance.
 */
object UnauthorizedTurboConnectInstance : ITurboConnect {
    /**
     * All arguments are ignored: autoConnect, timeoutSeconds, isBikeRegistered and autoUnlock do
     * not change the outcome.
     */
    override fun openConnection(
        bike: Bike,
        autoConnect: Boolean,
        timeoutSeconds: Int,
        isBikeRegistered: Boolean,
        autoUnlock: Boolean,
    ): Result<Unit> {
        return Failure(SecurityException("Cannot use the SDK without a valid authorization token!"))
    }

    /**
     * The ScanResult overload fails in exactly the same way as the Bike overload.
     */
    override fun openConnection(
        companionDevice: ScanResult,
        autoConnect: Boolean,
        timeoutSeconds: Int,
        isBikeRegistered: Boolean,
        autoUnlock: Boolean
    ): Result<Unit> {
        return Failure(SecurityException("Cannot use the SDK without a valid authorization token!"))
    }

    /**
     * The callback is dropped without being called, and no Disposable is created, since the
     * Failure takes its place.
     */
    override fun applyPreset(preset: TunePreset, callback: (Result<Unit>) -> Unit): Result<Disposable> {
        return Failure(SecurityException("Cannot use the SDK without a valid authorization token!"))
    }

    override fun calibrateAltimeter(altitudeInMeters: Int, callback: (Result<Unit>) -> Unit): Result<Disposable> {
        return Failure(SecurityException("Cannot use the SDK without a valid authorization token!"))
    }

    /**
     * Even closing a connection is rejected rather than treated as a no-op.
     */
    override fun closeConnection(): Result<Unit> {
        return Failure(SecurityException("Cannot use the SDK without a valid authorization token!"))
    }

    override fun createPreset(presetName: String, callback: (Result<TunePreset>) -> Unit): Result<Disposable> {
        return Failure(SecurityException("Cannot use the SDK without a valid authorization token!"))
    }

    override fun deletePreset(preset: TunePreset): Result<Disposable> {
        return Failure(SecurityException("Cannot use the SDK without a valid authorization token!"))
    }

    override fun forgetKnown(bike: KnownBike): Result<Unit> {
        return Failure(SecurityException("Cannot use the SDK without a valid authorization token!"))
    }

    /**
     * No filters are built. The caller gets a Failure, not an empty list.
     */
    override fun getCompanionDeviceFilters(): Result<List<BluetoothLeDeviceFilter>> {
        return Failure(SecurityException("Cannot use the SDK without a valid authorization token!"))
    }

    /**
     * This reports a Failure rather than signalling that no bike is connected.
     */
    override fun getConnectedBike(): Result<KnownBike> {
        return Failure(SecurityException("Cannot use the SDK without a valid authorization token!"))
    }

    override fun getFactoryPresets(callback: (Result<List<FactoryTunePreset>>) -> Unit): Result<Disposable> {
        return Failure(SecurityException("Cannot use the SDK without a valid authorization token!"))
    }

    override fun getFirmwareBundles(callback: (Result<List<FirmwareBundle>>) -> Unit): Result<Disposable> {
        return Failure(SecurityException("Cannot use the SDK without a valid authorization token!"))
    }

    /**
     * Known bikes are not read either, so an empty result here would never come from this object.
     */
    override fun getKnownBikes(): Result<List<KnownBike>> {
        return Failure(SecurityException("Cannot use the SDK without a valid authorization token!"))
    }

    override fun getPresets(callback: (Result<List<TunePreset>>) -> Unit): Result<Disposable> {
        return Failure(SecurityException("Cannot use the SDK without a valid authorization token!"))
    }

    override fun getTuneConfiguration(): Result<TuneConfiguration> {
        return Failure(SecurityException("Cannot use the SDK without a valid authorization token!"))
    }

    /**
     * This query returns a plain Boolean, which cannot carry a Failure, so it falls back to false.
     */
    override fun isAltimeterAvailable(): Boolean {
        return false
    }

    /**
     * This always answers false, which matches every other operation being refused.
     */
    override fun isAuthenticated(): Boolean {
        return false
    }

    /**
     * False is returned without consulting the Bluetooth adapter.
     */
    override fun isBluetoothEnabled(): Boolean {
        return false
    }

    override fun readBikeSettings(settingType: BikeSettingsType, callback: (Result<String>) -> Unit): Result<Disposable> {
        return Failure(SecurityException("Cannot use the SDK without a valid authorization token!"))
    }

    override fun readErrorLog(callback: (Result<Int>) -> Unit): Result<Disposable> {
        return Failure(SecurityException("Cannot use the SDK without a valid authorization token!"))
    }

    /**
     * The firmware bundle is not inspected, and the OtaStatus callback never receives any status.
     */
    override fun updateFirmware(firmwareBundle: FirmwareBundle, callback: (OtaStatus) -> Unit): Result<Disposable> {
        return Failure(SecurityException("Cannot use the SDK without a valid authorization token!"))
    }

    /**
     * The lint suppression concerns the scan permission, but this body makes no Bluetooth call.
     */
    @SuppressLint("MissingPermission")
    override fun startScan(): Result<Unit> {
        return Failure(SecurityException("Cannot use the SDK without a valid authorization token!"))
    }

    override fun stopScan(): Result<Unit> {
        return Failure(SecurityException("Cannot use the SDK without a valid authorization token!"))
    }

    /**
     * Every subscribeFor method that returns a Result refuses registration, so no events ever
     * reach these callbacks.
     */
    override fun subscribeForBluetoothEvents(callback: (BluetoothStateEvent) -> Unit): Result<Disposable> {
        return Failure(SecurityException("Cannot use the SDK without a valid authorization token!"))
    }

    override fun subscribeForConnectionEvents(callback: (ConnectionStateUpdate) -> Unit): Result<Disposable> {
        return Failure(SecurityException("Cannot use the SDK without a valid authorization token!"))
    }

    override fun subscribeForErrors(callback: (ErrorEventUpdate) -> Unit): Result<Disposable> {
        return Failure(SecurityException("Cannot use the SDK without a valid authorization token!"))
    }

    override fun subscribeForKnownBikes(callback: (KnownBikesEvent) -> Unit): Result<Disposable> {
        return Failure(SecurityException("Cannot use the SDK without a valid authorization token!"))
    }

    /**
     * This method returns a bare Disposable instead of a Result, so it cannot report the refusal.
     * It returns an empty Disposable that callers can dispose like any other, and the log callback
     * is never called.
     */
    override fun subscribeForLogs(callback: (Int, String) -> Unit): Disposable {
        return Disposable.Companion.empty()
    }

    override fun subscribeForOtaStatus(callback: (OtaStatus) -> Unit): Result<Disposable> {
        return Failure(SecurityException("Cannot use the SDK without a valid authorization token!"))
    }

    override fun subscribeForScanEvents(callback: (ScanEvent) -> Unit): Result<Disposable> {
        return Failure(SecurityException("Cannot use the SDK without a valid authorization token!"))
    }

    /**
     * A null or non-null presetName makes no difference, because the update is refused regardless.
     */
    override fun updatePreset(preset: TunePreset, presetName: String?, callback: (Result<TunePreset>) -> Unit): Result<Disposable> {
        return Failure(SecurityException("Cannot use the SDK without a valid authorization token!"))
    }
}
