/*
 * Closed set of failures for bike lock and unlock operations, each a singleton Throwable with a
 * fixed message and no cause. Because they are objects, callers can match them with `is` or
 * compare by identity in a `when`.
 */
package com.dorsavia.turboconnect.api.tune

sealed class BikeLockError(override val message: String? = null, override val cause: Throwable? = null) : Throwable() {
    object BikeNotConnected : BikeLockError(message = "No bike connected")
    object BikeAlreadyInGivenState : BikeLockError(message = "Bike is already locked/unlocked")
    object ErrorWritingState : BikeLockError(message = "Error while writing data to the bike")
    object ErrorReadingState : BikeLockError(message = "Error while reading data from the bike")
    object CannotSavePin : BikeLockError(message = "Cannot save the pin on server")
    object NoPinFound : BikeLockError(message = "There is no pin set for this bike")
    object InvalidPin : BikeLockError(message = "Invalid pin format")
    /**
     * Unlike the other cases, this one tells the caller that recovery needs a pin reset rather
     * than a retry.
     */
    object PinMismatch : BikeLockError(message = "Pin from server does not match with the pin from bike. A reset pin is required")
    object NoInternetConnection : BikeLockError(message = "No internet connection")
}
