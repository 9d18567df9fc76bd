package com.dorsavia.turbowrapper.bikelock

import app.browser.Result2
import com.dorsavia.turboconnect.api.tune.bikeLock.BikeLockStatus
import kotlinx.coroutines.flow.Flow

/**
 * Every member returns a stream type; none completes synchronously, so results arrive through the
 * returned value.
 */
interface BikeLockController {

    fun setPin(pin: String): Flow<Result2>

    fun lock(): Flow<Result2>

    fun unlock(): Flow<Result2>

    fun enableAlarm(): Flow<Result2>

    fun disableAlarm(): Flow<Result2>

    fun enableAutoLock(): Flow<Result2>

    fun disableAutoLock(): Flow<Result2>

    fun isAlarmEnabled(): Flow<Boolean>

    fun isAutoLockEnabled(): Flow<Boolean>

    /**
     * The only observer keyed by an argument; the code selects which lock code is checked.
     */
    fun isKnownLockCode(code: String): Flow<Boolean>

    fun observeBikeLockStatus(): Flow<BikeLockStatus>

    fun observePin(): Flow<String>
}
