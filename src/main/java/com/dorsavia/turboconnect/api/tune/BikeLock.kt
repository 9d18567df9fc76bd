/*
 * Declares the bike lock operations: locking, unlocking, the PIN, the alarm, auto-lock and a
 * status stream. Every call is asynchronous. It returns a Result wrapping a Disposable and reports
 * its outcome through a callback. Most methods carry an access policy annotation.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.api.tune.bikeLock.BikeLockStatus
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.auth.Policy
import com.dorsavia.turboconnect.security.AccessPolicy

interface BikeLock {
    /**
     * The returned Result covers only starting the operation; the callback receives the outcome of
     * the lock itself.
     */
    @AccessPolicy(accessPolicy = Policy.BIKE_LOCK_LOCK)
    fun lock(callback: (Result<Unit>) -> Unit): Result<Disposable>

    @AccessPolicy(accessPolicy = Policy.BIKE_LOCK_UNLOCK)
    fun unlock(callback: (Result<Unit>) -> Unit): Result<Disposable>

    /**
     * The PIN is delivered as a String in the callback, not in the returned value.
     */
    @AccessPolicy(accessPolicy = Policy.BIKE_LOCK_GET_PIN)
    fun getPin(callback: (Result<String>) -> Unit): Result<Disposable>

    @AccessPolicy(accessPolicy = Policy.BIKE_LOCK_SET_PIN)
    fun setPin(pin: String, callback: (Result<Unit>) -> Unit): Result<Disposable>

    @AccessPolicy(accessPolicy = Policy.BIKE_LOCK_ENABLE_ALARM)
    fun enableAlarm(callback: (Result<Unit>) -> Unit): Result<Disposable>

    @AccessPolicy(accessPolicy = Policy.BIKE_LOCK_DISABLE_ALARM)
    fun disableAlarm(callback: (Result<Unit>) -> Unit): Result<Disposable>

    /**
     * Unlike the enable and disable methods, this query has no access policy annotation.
     */
    fun isAlarmEnabled(callback: (Result<Boolean>) -> Unit): Result<Disposable>

    @AccessPolicy(accessPolicy = Policy.BIKE_LOCK_ENABLE_AUTO_LOCK)
    fun enableAutoLock(callback: (Result<Unit>) -> Unit): Result<Disposable>

    @AccessPolicy(accessPolicy = Policy.BIKE_LOCK_DISABLE_AUTO_LOCK)
    fun disableAutoLock(callback: (Result<Unit>) -> Unit): Result<Disposable>

    /**
     * Also has no access policy annotation, like isAlarmEnabled.
     */
    fun isAutoLockEnable(callback: (Result<Boolean>) -> Unit): Result<Disposable>

    /**
     * Unlike the other methods, the callback takes a BikeLockStatus with no Result wrapper, and it
     * may fire repeatedly. The returned Disposable ends the subscription.
     */
    @AccessPolicy(accessPolicy = Policy.BIKE_LOCK_GET_PIN)
    fun subscribeForBikeLockStatus(callback: (BikeLockStatus) -> Unit): Result<Disposable>
}
