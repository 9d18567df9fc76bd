/*
 * Gives callers cold Flows over the callback-based BikeLock found in the tune configuration held
 * by TurboTuneHelper. Commands go through bikeLockAction, reads go through bikeLockQuery, and the
 * pin goes through getPin. Each of them runs a shared coroutine helper inside a channelFlow and
 * passes it this instance. The status stream is a callbackFlow that holds an SDK subscription
 * until the collector stops. Lock-code checks use a fixed in-memory list and never talk to the
 * device.
 */
package com.dorsavia.turbowrapper.bikelock

import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import com.dorsavia.turboconnect.api.tune.BikeLock
import com.dorsavia.turboconnect.api.tune.bikeLock.BikeLockStatus
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import app.browser.Result2
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turbowrapper.TurboTuneHelper
import com.dorsavia.turbowrapper.bikelock.BikeLockActionCoroutine.perform
import com.dorsavia.turbowrapper.bikelock.BikeLockReadCoroutine.read
import com.dorsavia.turbowrapper.bikelock.GetPinCoroutine.getPin
import com.dorsavia.turbowrapper.util.dispose
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOf

class TurboBikeLockImpl(
    val connection: TurboTuneHelper
) : BikeLockController {
    /**
     * Trims surrounding whitespace, then matches case-sensitively, so " B.2.1 " gives true and
     * "b.2.1" gives false; the flow emits that one value and completes.
     */
    override fun isKnownLockCode(code: String): Flow<Boolean> = flowOf(
        code.trim() in KNOWN_LOCK_CODES
    )

    /**
     * Emits Loading once the lock has the request, then the lock's answer; it fails at once if no
     * BikeLock is available.
     */
    override fun disableAutoLock(): Flow<Result2> = bikeLockAction("disable auto lock", DisableAutoLockAction)

    override fun lock(): Flow<Result2> = bikeLockAction("lock") { lock, callback -> lock.lock(callback) }

    /**
     * Emits the answer from the lock. It completes empty when no BikeLock is available.
     */
    override fun isAlarmEnabled(): Flow<Boolean> = bikeLockQuery("is alarm enabled", IsAlarmEnabledAction)

    override fun isAutoLockEnabled(): Flow<Boolean> = bikeLockQuery("is auto lock enabled", IsAutoLockEnabledAction)

    override fun unlock(): Flow<Result2> = bikeLockAction("unlock") { lock, callback -> lock.unlock(callback) }

    override fun observeBikeLockStatus(): Flow<BikeLockStatus> = callbackFlow {
        // The channel must be closed before returning, because callbackFlow throws an
        // IllegalStateException if its block ends while the channel is still open; the collector
        // then sees an empty, completed flow.
        val bikeLock = requireBikeLock("observe bike lock status") ?: run {
            close()
            return@callbackFlow
        }
        val subscription = bikeLock.subscribeForBikeLockStatus {
            log("received bike lock status:", mapOf("status" to it.toString()), tag = "TurboWrapper")
            // trySend does not suspend inside the SDK callback, and its result is ignored.
            trySend(it)
        }
        if(subscription is Failure) {
            log(
                "Failed to observe BikeLock status, disposable is Failure",
                severity = LogSeverity.ERROR,
                tag = "TurboWrapper",
                throwable = subscription.exception
            )
            // After closing, execution still reaches awaitClose, so dispose is also called on the
            // failed subscription result.
            close()
        }
        awaitClose(subscription::dispose)
    }

    override fun setPin(pin: String): Flow<Result2> =
        bikeLockAction("set pin") { lock, callback -> lock.setPin(pin, callback) }

    override fun enableAutoLock(): Flow<Result2> = bikeLockAction("enable auto lock", EnableAutoLockAction)

    override fun enableAlarm(): Flow<Result2> = bikeLockAction("enable alarm", EnableAlarmAction)

    /**
     * Emits the pin, or an empty string when none has been set.
     */
    override fun observePin(): Flow<String> = channelFlow { getPin(this@TurboBikeLockImpl) }

    override fun disableAlarm(): Flow<Result2> = bikeLockAction("disable alarm", DisableAlarmAction)

    /**
     * Nothing runs until the flow is collected, and the command runs again for each collector; the
     * action gets the lock and a completion callback and returns the Result<Disposable> from the
     * SDK call.
     */
    private fun bikeLockAction(
        verb: String,
        action: (BikeLock, (Result<Unit>) -> Unit) -> Result<Disposable>
    ): Flow<Result2> = channelFlow { perform(this@TurboBikeLockImpl, verb, action) }

    /**
     * Erasure means the cast is not checked at runtime, so T must match what the query sends to
     * its callback; a mismatch shows up as a ClassCastException only where the collector uses the
     * value.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> bikeLockQuery(
        verb: String,
        query: (BikeLock, (Result<Any>) -> Unit) -> Result<Disposable>
    ): Flow<T> = channelFlow<Any> { read(this@TurboBikeLockImpl, verb, query) } as Flow<T>

    /**
     * Logs an error naming the verb and returns null when either the tune configuration or its
     * bikeLock is null.
     */
    fun requireBikeLock(verb: String): BikeLock? = connection.getTuneConfiguration()?.bikeLock ?: run {
        log("Cannot perform $verb. BikeLock not found!", severity = LogSeverity.ERROR, tag = "TurboWrapper")
        null
    }

    private companion object {
        @Deprecated("This will need to be deleted when the TurboSDK provides it")
        val KNOWN_LOCK_CODES = listOf(
            "B.2.1",
            "B.4.2",
            "B.4.3",
            "B.4.4",
            "A.4.4",
            "A.4.5",
            "B.3.1",
            "B.3.2",
            "B.3.3",
            "A.3.3",
            "A.3.4",
            "A.3.5",
        )
    }
}
