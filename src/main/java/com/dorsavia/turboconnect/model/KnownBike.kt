/*
 * KnownBike is the public base type for a bike that has already been seen. Its companion invoke
 * lets callers write KnownBike(...) and get an InternalKnownBike back.
 */
package com.dorsavia.turboconnect.model

import android.os.Parcelable
import com.dorsavia.turboconnect.api.tune.bikeLock.BikeLockFeatureStatus
import java.util.Calendar

abstract class KnownBike(
    override val name: String,
    override val address: String,
    open val bikeSN: String,
    open val bikeType: BikeType,
    open val isUpdating: Boolean = false,
    override val isOnline: Boolean = false,
    override val rssi: Int? = null,
    open val domain: String,
    open val family: String,
    open val pin: String? = null,
    open val lockFeatureStatus: BikeLockFeatureStatus = BikeLockFeatureStatus.NOT_SUPPORTED,
    internal open val autoUnlock: Boolean = false
) : Bike, Parcelable {

    companion object {
        /**
         * lastSeen defaults to the current time, so the new bike is reported online. Domain and
         * family default to empty, and pin cannot be set here, so it stays null.
         */
        internal operator fun invoke(
            name: String,
            address: String,
            bikeSN: String,
            bikeType: BikeType,
            isUpdating: Boolean = false,
            lastSeen: Long = Calendar.getInstance().timeInMillis,
            rssi: Int? = null,
            bikeInfo: BikeInfo,
            domain: String = "",
            family: String = "",
            lockFeatureStatus: BikeLockFeatureStatus = BikeLockFeatureStatus.NOT_SUPPORTED,
            autoUnlock: Boolean = false
        ) = InternalKnownBike(
            name = name,
            address = address,
            bikeSN = bikeSN,
            bikeType = bikeType,
            isUpdating = isUpdating,
            lastSeen = lastSeen,
            rssi = rssi,
            bikeInfo = bikeInfo,
            domain = domain,
            family = family,
            lockFeatureStatus = lockFeatureStatus,
            autoUnlock = autoUnlock
        )
    }
}
