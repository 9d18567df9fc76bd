package com.dorsavia.ridemanager

/**
 * Closed set of recording states; every subtype except Stopped is a stateless singleton, compared
 * by identity.
 */
sealed class RecordingState {

    object Idle : RecordingState()

    object Resumed : RecordingState()

    /**
     * Only Stopped carries data, so its instances compare by value rather than by identity; it prints
     * as "Stopped(isAutoSavingOrDiscarding=true)" or the same with false.
     */
    data class Stopped(@JvmField val isAutoSavingOrDiscarding: Boolean) : RecordingState()

    object Started : RecordingState()

    object Paused : RecordingState()

    object Saving : RecordingState()

    object Discarding : RecordingState()

    object Saved : RecordingState()

    object Finished : RecordingState()

    object Error : RecordingState()
}
