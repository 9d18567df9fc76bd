/*
 * Declares only a contract with no state of its own. Most members return a Flow, so their values
 * arrive only while collected. getSupportedModes, getBatteryLevel, isPaired, isConnected, isLocked
 * and getName answer at once instead. Several results are wrapped in Resource or are nullable, so
 * callers must handle loading, error or missing values.
 */
package com.dorsavia.turbowrapper

import app.bike.ActivityState
import app.bike.BikeErrorEvent
import app.bike.BikeModel
import app.bike.BikeModels
import app.bike.BikeSetting
import app.bike.DisplayScreen
import app.bike.DisplayScreenLayout
import app.bike.LockState
import app.bike.Preset
import app.bike.Resource
import app.bike.ScreenWidth
import app.bike.TuneInput.TuneAssistMode
import app.bike.TuneParameter2
import com.dorsavia.core.arch.bikes.TravelMode
import kotlinx.coroutines.flow.Flow

/**
 * Source of bike data: flows of the connected bike's values and events, and lookups that take a
 * bike's serial number.
 */
interface TurboWrapperRepository {
    fun createBike(serialNumber: String, code: String): Flow<Boolean>

    /**
     * Each emission may be null, so collectors must handle a missing value.
     */
    fun getBike(serialNumber: String): Flow<Int?>

    fun observeErrors(): Flow<String>

    fun observeFlag(flag: String): Flow<Boolean>

    fun observeScreens(): Flow<List<DisplayScreen>>

    fun observeMessages(serialNumber: String): Flow<List<BikeErrorEvent>>

    fun observeResults(): Flow<Resource<List<BikeModels.BikeFirmwareBundle>>>

    /**
     * Takes the same input and returns the same result type as updateMode, which also sets an
     * assist mode.
     */
    fun sendCommand(parameter: BikeSetting): Flow<Resource<TuneParameter2>>

    fun observeBikeList(): Flow<List<DisplayScreenLayout>>

    /**
     * Returns the modes that can be passed to updateMode.
     */
    fun getSupportedModes(): List<TuneAssistMode>

    fun updateMode(parameter: BikeSetting, mode: TuneAssistMode): Flow<Resource<TuneParameter2>>

    fun observeTrips(): Flow<Int>

    fun observeSignal(): Flow<Int>

    fun observeLocation(): Flow<IntRange>

    fun observeConnected(): Flow<Boolean>

    fun observeStatus(): Flow<ActivityState>

    fun observeReady(): Flow<Boolean>

    fun getEnabled(): Flow<Boolean>

    fun getSessionFlow(): Flow<Resource<MutableList<TravelMode>>>

    fun getDevice(id: String): Flow<LockState>

    /**
     * Answers synchronously and may return null, so callers must check before use.
     */
    fun getBatteryLevel(id: String): Int?

    fun observeBike(bike: String): Flow<BikeModel>

    fun isPaired(bike: String): Boolean

    fun observeUpdates(): Flow<List<Preset>>

    fun isConnected(bike: String): Boolean

    fun isLocked(bike: String): Boolean

    /**
     * May return null, so callers must handle a missing name.
     */
    fun getName(id: String): String?

    fun observeSettings(): Flow<BikeModels?>

    fun observeDisplayScreenType(): Flow<ScreenWidth>


    fun getSession(id: String): Flow<String>
}
