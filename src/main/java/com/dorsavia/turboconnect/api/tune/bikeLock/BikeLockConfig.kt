/*
 * Exposes bike lock operations as callback-style calls backed by BikeLockUseCase. Each request
 * method launches a coroutine in dispatchers.main, calls the matching use case function there and
 * passes its Result to the callback. The launched job is wrapped in a DisposableJob and returned
 * through into as a Success before the operation finishes. Status subscription alone is forwarded
 * to the use case unchanged.
 */
package com.dorsavia.turboconnect.api.tune.bikeLock

import com.dorsavia.turboconnect.api.tune.BikeLock
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.disposables.DisposableJob
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.into
import com.dorsavia.turboconnect.usecase.tune.BikeLockUseCase

/**
 * Holds no state of its own, so each call depends only on the two injected collaborators and gets
 * its own independent job.
 */
internal class BikeLockConfig(
    private val bikeLockUseCase: BikeLockUseCase,
    private val dispatchers: DispatcherProvider,
) : BikeLock {
    override fun disableAlarm(callback: (Result<Unit>) -> Unit): Result<Disposable> {
        return (
            DisposableJob(
                dispatchers.main.launch {
                    // The callback runs inside the coroutine, on whatever context dispatchers.main
                    // launches into, and only after the use case call has returned. Failures of
                    // the operation therefore reach the caller only here, never through the
                    // returned value.
                    callback.invoke(bikeLockUseCase.disableAlarm())
                },
            )
        ) into { Success(it) }
    }

    override fun disableAutoLock(callback: (Result<Unit>) -> Unit): Result<Disposable> {
        return (
            DisposableJob(
                dispatchers.main.launch {
                    callback.invoke(bikeLockUseCase.disableAutoLock())
                },
            )
        ) into { Success(it) }
    }

    override fun enableAlarm(callback: (Result<Unit>) -> Unit): Result<Disposable> {
        return (
            DisposableJob(
                dispatchers.main.launch {
                    callback.invoke(bikeLockUseCase.enableAlarm())
                },
            )
        ) into { Success(it) }
    }

    override fun enableAutoLock(callback: (Result<Unit>) -> Unit): Result<Disposable> {
        return (
            DisposableJob(
                dispatchers.main.launch {
                    callback.invoke(bikeLockUseCase.enableAutoLock())
                },
            )
        ) into { Success(it) }
    }

    /**
     * The PIN arrives as a String inside the callback's Result, and a failed read arrives the same
     * way.
     */
    override fun getPin(callback: (Result<String>) -> Unit): Result<Disposable> {
        return (
            DisposableJob(
                dispatchers.main.launch {
                    callback.invoke(bikeLockUseCase.getPin())
                },
            )
        ) into { Success(it) }
    }

    override fun isAlarmEnabled(callback: (Result<Boolean>) -> Unit): Result<Disposable> {
        return (
            DisposableJob(
                dispatchers.main.launch {
                    callback.invoke(bikeLockUseCase.isAlarmEnabled())
                },
            )
        ) into { Success(it) }
    }

    /**
     * Forwards to the use case's isAutoLockEnabled even though this method's name lacks the final
     * letter.
     */
    override fun isAutoLockEnable(callback: (Result<Boolean>) -> Unit): Result<Disposable> {
        return (
            DisposableJob(
                dispatchers.main.launch {
                    callback.invoke(bikeLockUseCase.isAutoLockEnabled())
                },
            )
        ) into { Success(it) }
    }

    override fun lock(callback: (Result<Unit>) -> Unit): Result<Disposable> {
        return (
            DisposableJob(
                dispatchers.main.launch {
                    callback.invoke(bikeLockUseCase.lock())
                },
            )
        ) into { Success(it) }
    }

    /**
     * The coroutine captures the pin and passes it to the use case as given, with no check on its
     * length or content here.
     */
    override fun setPin(pin: String, callback: (Result<Unit>) -> Unit): Result<Disposable> {
        return (
            DisposableJob(
                dispatchers.main.launch {
                    callback.invoke(bikeLockUseCase.setPin(pin))
                },
            )
        ) into { Success(it) }
    }

    /**
     * Unlike the other methods, the callback receives bare BikeLockStatus values, and the returned
     * Result and Disposable come straight from the use case.
     */
    override fun subscribeForBikeLockStatus(callback: (BikeLockStatus) -> Unit): Result<Disposable> {
        return bikeLockUseCase.subscribeForLockStatus(callback)
    }

    /**
     * lock and unlock each launch their own coroutine, and nothing here orders or serializes them
     * when both are called close together.
     */
    override fun unlock(callback: (Result<Unit>) -> Unit): Result<Disposable> {
        return (
            DisposableJob(
                dispatchers.main.launch {
                    callback.invoke(bikeLockUseCase.unlock())
                },
            )
        ) into { Success(it) }
    }
}
