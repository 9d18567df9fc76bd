package com.dorsavia.turbowrapper.smartmode

import app.bike.ActivityState
import app.bike.BikeModels
import app.bike.ProgressType
import app.browser.Result2
import kotlinx.coroutines.flow.Flow

/**
 * The bike's smart control: the actions give Result2 streams, the observers the configuration of
 * the selected type, its status, battery range and support level.
 */
interface TurboSmartControl {

    fun setConfiguration(configuration: BikeModels): Flow<Result2>

    fun getConfiguration(): Flow<BikeModels?>

    fun observeStatus(): Flow<ActivityState>

    fun observeBatteryRange(): Flow<IntRange>

    fun calculateSupportLevel(): Flow<Int>

    fun deactivate(): Flow<Result2>

    fun setBatteryValue(value: Int): Flow<Result2>

    fun setTypeValue(value: Int): Flow<Result2>

    fun setSmartModeType(type: ProgressType): Flow<Result2>

    fun activate(): Flow<Result2>

    fun pause(): Flow<Result2>

    fun resume(): Flow<Result2>

    fun isCurrentTypeActive(): Flow<Boolean>
}
