package com.dorsavia.turbowrapper.bikelock

import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import com.dorsavia.turboconnect.api.tune.BikeLock
import com.dorsavia.turboconnect.api.tune.bikeLock.BikeLockStatus
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turbowrapper.TurboTuneHelper
import com.dorsavia.turbowrapper.util.dispose
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOf

internal class TurboBikeLockImpl(
    val connection: TurboTuneHelper
) : BikeLockController {
    /**
     * Only surrounding whitespace is trimmed, so matching is exact and case-sensitive. An empty or
     * unlisted code emits a single false.
     */
    override fun isKnownLockCode(code: String): Flow<Boolean> = flowOf(
        code.trim() in KNOWN_LOCK_CODES
    )

    /**
     * Emits one Unit and completes once the lock answers. It completes without emitting if no
     * BikeLock is available.
     */
    override fun disableAutoLock(): Flow<Unit> = bikeLockAction("disable auto lock") {
        disableAutoLock(it)
    }

    override fun lock(): Flow<Unit> = bikeLockAction("lock") {
        lock(it)
    }

    /**
     * Emits the single answer from the lock, then completes. It completes empty when no BikeLock
     * is available.
     */
    override fun isAlarmEnabled(): Flow<Boolean> = bikeLockQuery("is alarm enabled") {
        isAlarmEnabled(it)
    }

    override fun isAutoLockEnabled(): Flow<Boolean> = bikeLockQuery("is auto lock enabled") {
        isAutoLockEnabled(it)
    }

    override fun unlock(): Flow<Unit> = bikeLockAction("unlock") {
        unlock(it)
    }

    /**
     * Stays open for as long as the collector runs and forwards every status the lock reports.
     */
    override fun observeBikeLockStatus(): Flow<BikeLockStatus> = callbackFlow {
        // With no BikeLock the flow completes at once, so collectors see an empty stream rather
        // than an error.
        val bikeLock = bikeLock("observe bike lock status") ?: run {
            close()
            return@callbackFlow
        }
        val subscription = bikeLock.subscribeForBikeLockStatus {
            log("received bike lock status:", mapOf("status" to it.toString()), tag = "TurboWrapper")
            // trySend does not suspend inside the callback. If the channel can't accept a status,
            // that status is dropped.
            trySend(it)
        }
        // A Failure subscription closes the flow, but awaitClose below still runs so dispose is
        // called either way.
        if(subscription is Failure) {
            log(
                "Failed to observe BikeLock status, disposable is Failure",
                severity = LogSeverity.ERROR,
                tag = "TurboWrapper",
                throwable = subscription.exception
            )
            close()
        }
        // Cancelling the collector disposes the subscription, so the lock stops calling back into
        // a closed channel.
        awaitClose(subscription::dispose)
    }

    override fun setPin(pin: String) = bikeLockAction("set pin") {
        setPin(pin, it)
    }

    override fun enableAutoLock() = bikeLockAction("enable auto lock") {
        enableAutoLock(it)
    }

    override fun enableAlarm() = bikeLockAction("enable alarm") {
        enableAlarm(it)
    }

    override fun observeLockState() = callbackFlow {
        val bikeLock = bikeLock("observe lock state") ?: run {
            close()
            return@callbackFlow
        }
        // Forwards raw statuses without logging them.
        val subscription = bikeLock.subscribeForBikeLockStatus { trySend(it) }
        awaitClose(subscription::dispose)
    }

    override fun disableAlarm() = bikeLockAction("disable alarm") {
        disableAlarm(it)
    }

    /**
     * The action's return value is ignored; only the callback ends the flow. If the callback never
     * fires, awaitClose keeps the flow open until the collector cancels.
     */
    fun bikeLockAction(
        verb: String,
        action: BikeLock.(callback: (Result<Unit>) -> Unit) -> Any?
    ): Flow<Unit> = channelFlow {
        val bikeLock = bikeLock(verb) ?: return@channelFlow
        // The callback receives a Result, but any invocation counts as completion: Unit is sent
        // and the channel closes.
        bikeLock.action {
            trySend(Unit)
            close()
        }
        // Keeps the producer suspended until close() from the callback, or until cancellation.
        awaitClose()
    }

    /**
     * Same one-shot pattern as bikeLockAction, but the value passed to the callback becomes the
     * single emission.
     */
    private fun <T> bikeLockQuery(
        verb: String,
        query: BikeLock.(callback: (T) -> Unit) -> Any?
    ): Flow<T> = channelFlow {
        val bikeLock = bikeLock(verb) ?: return@channelFlow
        bikeLock.query {
            trySend(it)
            close()
        }
        awaitClose()
    }

    /**
     * Returns null, and logs an error naming the verb, when there is no tune configuration or it
     * has no bikeLock.
     */
    private fun bikeLock(verb: String): BikeLock? = connection.getTuneConfiguration()?.bikeLock ?: run {
        log("Cannot perform $verb. BikeLock not found!", severity = LogSeverity.ERROR, tag = "TurboWrapper")
        null
    }

    private companion object {
        /**
         * Plain list lookup, linear in its length. Duplicates would not change results.
         */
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
