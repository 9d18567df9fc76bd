package com.dorsavia.turbowrapper

import app.browser.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Completes without emitting anything if the bike is already connected or connecting. Collectors
 * must not wait for a terminal result in that case.
 */
internal fun TurboWrapperImpl.connect(
    serialNumber: String,
    timeOutInSeconds: Int,
    isBikeRegisteredToCurrentUser: Boolean,
    isAutoUnlockEnabled: Boolean,
): Flow<Result2> = flow {
    if (turboConnector.isConnected(serialNumber)) return@flow
    if (turboConnector.isConnecting(serialNumber)) return@flow
    emit(Result2.Loading)
    turboConnector.disconnectSilently()
    // A bike that is already known is used directly. Only when it is not known does this scan for
    // it, for up to ten seconds (findBike).
    val bike = turboConnector.findKnownBike(serialNumber) ?: findBike(serialNumber)
    if (bike == null) {
        emit(
            Result2.Failure(
                IllegalStateException("Cannot find bike with serial number $serialNumber"),
            ),
        )
        return@flow
    }
    val connectResult = turboConnector.openConnection(
        bike = bike,
        timeOutInSeconds = timeOutInSeconds,
        isBikeRegisteredToCurrentUser = isBikeRegisteredToCurrentUser,
        isAutoUnlockEnabled = isAutoUnlockEnabled,
    )
    val failure = connectResult.exceptionOrNull()
    // Emits exactly one terminal result after Loading, taken from the connect outcome.
    emit(if (failure == null) Result2.Success2 else Result2.Failure(failure))
}
