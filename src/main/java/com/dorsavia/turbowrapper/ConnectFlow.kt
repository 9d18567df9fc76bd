package com.dorsavia.turbowrapper

import app.browser.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Completes without emitting anything if the bike is already connected or connecting. Collectors
 * must not wait for a terminal result in that case.
 */
internal fun TurboContext.connect(
    serialNumber: String,
    timeOutInSeconds: Int,
    isBikeRegisteredToCurrentUser: Boolean,
    isAutoUnlockEnabled: Boolean,
): Flow<Result2<Unit>> = flow {
    if (turboConnector.isBikeConnected(serialNumber)) return@flow
    if (turboConnector.isBikeConnecting(serialNumber)) return@flow
    emit(Result2.Loading)
    turboConnector.prepareForConnection()
    // A bike that is already known is used directly. Only when it is not known does this wait via
    // awaitBike.
    val bike = turboConnector.findBike(serialNumber) ?: awaitBike(serialNumber)
    if (bike == null) {
        emit(
            Result2.Failure2(
                IllegalStateException("Cannot find bike with serial number $serialNumber"),
            ),
        )
        return@flow
    }
    val connectResult = turboConnector.connect(
        bike = bike,
        timeOutInSeconds = timeOutInSeconds,
        isBikeRegisteredToCurrentUser = isBikeRegisteredToCurrentUser,
        isAutoUnlockEnabled = isAutoUnlockEnabled,
    )
    val failure = connectResult.exceptionOrNull()
    // Emits exactly one terminal result after Loading, taken from the connect outcome.
    emit(if (failure == null) Result2.Success2 else Result2.Failure2(failure))
}
