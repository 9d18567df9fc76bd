/*
 * Lists identification failure reasons as Throwable singletons, so a failure can be thrown or
 * matched exhaustively.
 */
package com.dorsavia.turboconnect.pubsub

sealed class IdentificationFailure: Throwable() {
        object InternalError: IdentificationFailure()
        object BikeLocked: IdentificationFailure()
        object BikeTurnedOff: IdentificationFailure()
        object NoInternet: IdentificationFailure()
        object EncryptionKeyMissing: IdentificationFailure()
    }
