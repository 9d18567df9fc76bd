/*
 * Controls a connected bike's lock, alarm, auto-lock and PIN by reading and writing the LockUnlock
 * system parameter through the read and write publishers, and stores the PIN and feature status in
 * a repository. Most operations first take the current bike snapshot and fail with
 * BikeNotConnected unless it is a Success. They then read the lock record, change one field with
 * copy and write the whole record back, so the other fields keep the values just read. Publisher
 * callbacks are turned into suspend calls with suspendCancellableCoroutine, and
 * bikeLockStateStatusFlow keeps the last status seen.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.api.tune.BikeLockError
import com.dorsavia.turboconnect.api.tune.bikeLock.BikeLockFeatureStatus
import com.dorsavia.turboconnect.api.tune.bikeLock.BikeLockStatus
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.disposables.Disposer
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeLockData
import com.dorsavia.turboconnect.model.BikeSnapshot
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.bike.BikeLockDTO
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.providers.DeviceInfoProvider
import com.dorsavia.turboconnect.pubsub.BikeConnectionPublisher
import com.dorsavia.turboconnect.pubsub.NotifyPublisher
import com.dorsavia.turboconnect.pubsub.ReadPublisher
import com.dorsavia.turboconnect.pubsub.StatePublisher
import com.dorsavia.turboconnect.pubsub.WritePublisher
import com.dorsavia.turboconnect.repository.BikeLockRepository
import com.dorsavia.turboconnect.repository.KnownBikesRepository
import com.dorsavia.turboconnect.util.isDigitsOnly
import com.dorsavia.turboconnect.util.network.NetworkStateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

@Suppress("TooManyFunctions")
internal class BikeLockUseCase(
    internal val dispatchers: DispatcherProvider,
    private val bikeSnapshotPublisher: StatePublisher<Result<BikeSnapshot>>,
    connectionPublisher: BikeConnectionPublisher,
    private val deviceInfoProvider: DeviceInfoProvider,
    internal val bikeLockRepository: BikeLockRepository,
    internal val knownBikesRepository: KnownBikesRepository,
    internal val readPublisher: ReadPublisher,
    private val writePublisher: WritePublisher,
    private val notifyPublisher: NotifyPublisher,
) {

    /**
     * Starts as Unlocked(false, false) until the first successful read. It is written both from
     * the IO coroutines started in init and from subscribeForLockStatus callbacks.
     */
    internal val bikeLockStateStatusFlow: MutableStateFlow<BikeLockStatus> =
        MutableStateFlow(BikeLockStatus.Unlocked(false, false))

    init {
        // Captured by the subscription lambda, so each connection event cancels the read started
        // for the previous event before starting a new one.
        var lockStatusJob: Job? = null
        connectionPublisher.subscribe {
            // Restart the lock state refresh on every connection change
            lockStatusJob?.cancel()
            // A fresh scope is made per event and only this Job refers to it. If the read fails,
            // then passes the Failure through and the flow keeps its previous value.
            lockStatusJob = CoroutineScope(dispatchers.io).launch {
                readLockData().then { lockData ->
                    bikeLockStateStatusFlow.value = BikeLockStatus.getStateFor(lockData)
                    Success(Unit)
                }
            }
        }
    }

    /**
     * Null pin gives null; otherwise the decimal text is cut to four characters, e.g. 123456
     * becomes "1234" and 42 stays "42".
     */
    internal fun BikeLockData.pinString(): String? {
        return pin?.toString()?.take(4)
    }

    /**
     * The pin is sent as given, untrimmed, with the fixed type "BIKELOCK" and the app name and SDK
     * version from the device info.
     */
    internal suspend fun savePin(pin: String): Result<Unit> {
        val bikeId = currentSnapshot()?.bikeSN
            ?: return Failure(BikeLockError.BikeNotConnected)
        val data = BikeLockDTO(
            bikeId,
            "BIKELOCK",
            pin,
            deviceInfoProvider.getDeviceInfo().appName,
            deviceInfoProvider.getDeviceInfo().sdkVersion,
        )
        val response = bikeLockRepository.savePin(data)
        // On success the feature is marked ENABLED unless it already is; the status write's result
        // is ignored and the save response is returned. A failed save leaves the status untouched.
        if (response is Success) {
            val status = bikeLockRepository.getLockFeatureStatus(bikeId)
            if (status != BikeLockFeatureStatus.ENABLED) {
                bikeLockRepository.saveLockFeatureStatus(bikeId, BikeLockFeatureStatus.ENABLED)
            }
        }
        return response
    }

    internal suspend fun writeLockData(data: BikeLockData): Result<Unit> {
        Log.d("Writing to bike with $data")
        // The empty trailing lambda is resume's onCancellation handler, so a result arriving after
        // cancellation is simply dropped.
        return suspendCancellableCoroutine { continuation ->
            writePublisher.write(
                Parameters.System.LockUnlock,
                data,
            ) { result ->
                // The publisher hands back the written value, or null when the write failed.
                continuation.resume(if (result != null) Success(Unit) else Failure(BikeLockError.ErrorWritingState)) {}
            }
        }
    }

    /**
     * Only checks that the snapshot is a Success; nothing inside the snapshot is inspected.
     */
    private fun ensureConnected(): Result<Unit> {
        return currentSnapshot()?.let {
            Success(Unit)
        } ?: Failure(BikeLockError.BikeNotConnected)
    }

    private fun currentSnapshot(): BikeSnapshot? {
        // Any non-Success value, such as a Failure, gives null, which callers treat as not
        // connected.
        return (bikeSnapshotPublisher.value as? Success<BikeSnapshot>)?.data
    }

    private suspend fun readLockData(): Result<BikeLockData> = suspendCancellableCoroutine { continuation ->
        readPublisher.read(Parameters.System.LockUnlock) {
            // A null read result becomes ErrorReadingState; any value is wrapped in Success.
            it?.let {
                continuation.resume(Success(it)) {}
            } ?: continuation.resume(Failure(BikeLockError.ErrorReadingState)) {}
        }
    }

    /**
     * Alarm null or false ends with Success and no write. Otherwise the PIN must be present in the
     * bike's own record, e.g. alarm=true with pin=null gives NoPinFound, and the record is written
     * back with that same PIN.
     */
    internal suspend fun disableAlarm(): Result<Unit> {
        Log.d("Disable alarm")

        return ensureConnected()
            .thenSuspend { readLockData() }
            .thenSuspend { lockData ->
                val pin = lockData.pinString()
                when {
                    lockData.alarm != true -> Success(Unit)
                    pin == null -> Failure(BikeLockError.NoPinFound)
                    else -> writeLockData(lockData.copy(alarm = false))
                }
            }
    }

    /**
     * Same flow as disableAlarm, but on the autoLock flag: null or false means nothing to do.
     */
    internal suspend fun disableAutoLock(): Result<Unit> {
        Log.d("Disable auto lock")

        return ensureConnected()
            .thenSuspend { readLockData() }
            .thenSuspend { lockData ->
                val pin = lockData.pinString()
                when {
                    lockData.autoLock != true -> Success(Unit)
                    pin == null -> Failure(BikeLockError.NoPinFound)
                    else -> writeLockData(lockData.copy(autoLock = false))
                }
            }
    }

    /**
     * Alarm already true is a no-op; any other value needs the bike-held PIN before writing
     * alarm=true.
     */
    internal suspend fun enableAlarm(): Result<Unit> {
        Log.d("Enable alarm")

        return ensureConnected()
            .thenSuspend { readLockData() }
            .thenSuspend { lockData ->
                val pin = lockData.pinString()
                when {
                    lockData.alarm == true -> Success(Unit)
                    pin == null -> Failure(BikeLockError.NoPinFound)
                    else -> writeLockData(lockData.copy(alarm = true))
                }
            }
    }

    /**
     * Unlike the other toggles, the PIN comes from the repository and is written into the record.
     * A stored PIN that is not numeric turns into null through toIntOrNull, and the record is
     * still written.
     */
    internal suspend fun enableAutoLock(): Result<Unit> {
        val bikeId = currentSnapshot()?.bikeSN ?: return Failure(BikeLockError.BikeNotConnected)
        Log.d("Enable auto lock")

        return readLockData()
            .thenSuspend { lockData ->
                val pin = bikeLockRepository.getPin(bikeId)
                when {
                    lockData.autoLock == true -> Success(Unit)
                    pin is Failure -> Failure(BikeLockError.NoPinFound)
                    else -> writeLockData(lockData.copy(autoLock = true, pin = (pin as Success<String>).data.toIntOrNull()))
                }
            }
    }

    /**
     * Checks run in order: no snapshot gives NOT_SUPPORTED even when the bike supports locking,
     * then the flag, then whether the repository holds a PIN. The stored feature status is not
     * read here.
     */
    internal suspend fun getBikeLockFeatureStatus(isLockSupported: Boolean): BikeLockFeatureStatus {
        val bikeId = currentSnapshot()?.bikeSN
            ?: return BikeLockFeatureStatus.NOT_SUPPORTED

        if (isLockSupported.not()) return BikeLockFeatureStatus.NOT_SUPPORTED

        return when (bikeLockRepository.getPin(bikeId)) {
            is Success -> BikeLockFeatureStatus.ENABLED
            is Failure -> BikeLockFeatureStatus.DISABLED
        }
    }

    /**
     * The repository PIN wins and the bike's PIN, cut to four characters, is the fallback. Both
     * are consulted only after a successful bike read, so a read failure returns ErrorReadingState
     * even when the repository has a PIN.
     */
    internal suspend fun getPin(): Result<String> {
        val bikeId = currentSnapshot()?.bikeSN ?: return Failure(BikeLockError.BikeNotConnected)

        return readLockData().thenSuspend { lockData ->
            val clouPin = bikeLockRepository.getPin(bikeId)
            val bikePin = lockData.pinString()
            val pin = (clouPin as? Success<String>)?.data ?: bikePin
            if (pin != null) {
                Success(pin)
            } else {
                Failure(BikeLockError.NoPinFound)
            }
        }
    }

    /**
     * A null alarm flag is reported as false.
     */
    internal suspend fun isAlarmEnabled(): Result<Boolean> {
        return ensureConnected()
            .thenSuspend {
                readLockData().then { Success(it.alarm == true) }
            }
    }

    internal suspend fun isAutoLockEnabled(): Result<Boolean> {
        return ensureConnected()
            .thenSuspend {
                readLockData().then { Success(it.autoLock == true) }
            }
    }

    /**
     * Sets lock=true, replaces the PIN with the repository's, e.g. "0042" becomes 42, then writes.
     * If the repository has no PIN, its Failure is returned unchanged rather than NoPinFound.
     */
    internal suspend fun lock(): Result<Unit> {
        val bikeId = currentSnapshot()?.bikeSN ?: return Failure(BikeLockError.BikeNotConnected)

        return readLockData()
            .thenSuspend { lockData ->
                Success(lockData.copy(lock = true))
            }
            .thenSuspend { lockData ->
                bikeLockRepository.getPin(bikeId).then { pinString ->
                    Success(lockData.copy(pin = pinString.toIntOrNull()))
                }
            }
            .thenSuspend { lockData ->
                writeLockData(lockData)
            }
    }

    internal suspend fun setPin(pin: String): Result<Unit> {
        Log.d("Set pin")

        // The network check comes before the bike connection check, so with no internet
        // NoInternetConnection is returned even when no bike is connected.
        if (NetworkStateHolder.isConnected.not()) {
            return Failure(BikeLockError.NoInternetConnection)
        }

        return ensureConnected()
            .thenSuspend {
                // A blank PIN, or a non-blank one that fails isDigitsOnly, gives InvalidPin
                // without reading the bike.
                val isCharactersValid = when {
                    pin.trim().isNotEmpty() && pin.isDigitsOnly().not() -> false
                    pin.trim().isEmpty() -> false
                    else -> true
                }
                return@thenSuspend if (isCharactersValid) {
                    readLockData()
                } else {
                    Failure(BikeLockError.InvalidPin)
                }
            }
            .thenSuspend { lockData ->
                val pinInt = pin.trim().toIntOrNull()

                // The PIN is saved to the repository before the bike write. If the write then
                // fails, the repository already holds the new PIN.
                savePin(pin).thenSuspend {
                    writeLockData(lockData.copy(pin = pinInt))
                }
            }
    }

    /**
     * Reads once to deliver the current status, then reads again each time System.State notifies.
     * Every status goes both to the flow and to the callback. If registering the first read fails,
     * that Failure is returned and no notification subscription is made.
     */
    @Suppress("LongMethod", "ReturnCount")
    internal fun subscribeForLockStatus(callback: (status: BikeLockStatus) -> Unit): Result<Disposable> {
        return readPublisher.read(
            Parameters.System.LockUnlock,
        ) {
            it?.let {
                val status = BikeLockStatus.getStateFor(it)
                bikeLockStateStatusFlow.value = status
                callback(status)
            }
        }.then { disposable ->
            val sub = Disposer()
            // The Disposer returned to the caller collects the first read's handle and each later
            // read's handle.
            sub += disposable

            sub + notifyPublisher.subscribeNotify(Parameters.System.State) {
                readPublisher.read(Parameters.System.LockUnlock) { data ->
                    data?.let {
                        val status = BikeLockStatus.getStateFor(it)
                        bikeLockStateStatusFlow.value = status
                        callback(status)
                    }
                }.then { readDisposable ->
                    sub += readDisposable
                    Success(Unit)
                }
            }

            Success(sub)
        }
    }

    /**
     * Needs no PIN: the record is read, lock is set to false and the record is written back.
     */
    internal suspend fun unlock(): Result<Unit> {
        return ensureConnected()
            .thenSuspend { readLockData() }
            .thenSuspend { lockData ->
                writeLockData(lockData.copy(lock = false))
            }
    }
}
