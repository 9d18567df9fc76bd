package com.dorsavia.turboconnect.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Calendar
import kotlin.time.Duration.Companion.milliseconds

/**
 * isOnline is fixed at construction: true only when lastSeen is under 10 s old (9,999 ms gives 9
 * s).
 */
@Parcelize
data class ScannedBike(
    override val name: String,
    override val address: String,
    override val lastSeen: Long = Calendar.getInstance().timeInMillis,
    override val isOnline: Boolean = (Calendar.getInstance().timeInMillis - lastSeen)
        .milliseconds.inWholeSeconds < 10L,
    override val rssi: Int? = null,
    override val bikeInfo: BikeInfo,
) : BikeWithInfo, Parcelable {

    /**
     * The copy keeps the old isOnline, which is not recomputed from the new lastSeen.
     */
    override fun copy(lastSeen: Long): BikeWithInfo {
        // name is passed explicitly so this resolves to the generated copy, not to this overload
        return this.copy(name = name, lastSeen = lastSeen)

    }
    // to compare the bike by address, not by name
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any Bike with the same address counts as equal.
        if (other !is Bike) return false
        return address == other.address
    }
    override fun hashCode(): Int {
        return address.hashCode()
    }
}
