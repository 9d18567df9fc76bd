/*
 * Holds the internal bike record behind KnownBike, which adds a last-seen timestamp, bike info,
 * PIN and lock settings. It can be passed between Android components through Parcelable.
 * writeToParcel and the CREATOR companion must read and write the same fields in the same order.
 * Two instances count as equal when their addresses match, and the hash follows the same rule.
 */
package com.dorsavia.turboconnect.model

import android.os.Parcel
import android.os.Parcelable
import com.dorsavia.turboconnect.api.tune.bikeLock.BikeLockFeatureStatus
import java.util.Calendar
import kotlinx.parcelize.parcelableCreator
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * When the caller gives no isOnline, it is worked out once at construction: a bike last seen 4 000
 * ms ago is online, but one seen 10 000 ms ago is not, because 10 is not less than 10.
 */
internal data class InternalKnownBike(override val name: String,
                                      override val address: String,
                                      override val bikeSN: String,
                                      override val bikeType: BikeType,
                                      override val isUpdating: Boolean = false,
                                      override val lastSeen: Long,
                                      override val isOnline: Boolean = (Calendar.getInstance().timeInMillis - lastSeen).toDuration(DurationUnit.MILLISECONDS).inWholeSeconds < 10L,
                                      override val rssi: Int? = null,
                                      override val bikeInfo: BikeInfo,
                                      override val domain: String,
                                      override val family: String,
                                      override val pin: String? = null,
                                      override val lockFeatureStatus: BikeLockFeatureStatus = BikeLockFeatureStatus.NOT_SUPPORTED,
                                      internal override val autoUnlock: Boolean = false) : KnownBike(name, address, bikeSN, bikeType, isUpdating, isOnline, rssi, domain, family), BikeWithInfo {

    /**
     * Only lastSeen changes; isOnline is carried over and not worked out again from the new
     * timestamp.
     */
    override fun copy(lastSeen: Long): BikeWithInfo = this.copy(
        name = this.name,
        address = this.address,
        bikeSN = this.bikeSN,
        bikeType = this.bikeType,
        isUpdating = this.isUpdating,
        lastSeen = lastSeen,
        isOnline = this.isOnline,
        rssi = this.rssi,
        bikeInfo = this.bikeInfo,
        domain = this.domain,
        family = this.family,
        pin = this.pin,
        lockFeatureStatus = this.lockFeatureStatus,
        autoUnlock = this.autoUnlock
    )

    /**
     * This matches any Bike, not just InternalKnownBike, so a bike with the same address but a
     * different name or state still counts as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other is Bike) {
            address == other.address
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return address.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match createFromParcel exactly, since a Parcel has no field names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(address)
        out.writeString(bikeSN)
        // Enums are stored by constant name and read back with valueOf, so renaming a constant
        // breaks parcels that were already written.
        out.writeString(bikeType.name)
        out.writeInt(if (isUpdating) 1 else 0)
        out.writeLong(lastSeen)
        out.writeInt(if (isOnline) 1 else 0)
        // A null rssi writes a single 0. A non-null rssi writes 1 inside the block, then the value
        // through the outer writeInt, so 42 becomes 1, 42.
        out.writeInt(rssi.let {
            if (it == null) {
                0
            } else {
                out.writeInt(1)
                it
            }
        })
        bikeInfo.writeToParcel(out, flags)
        out.writeString(domain)
        out.writeString(family)
        out.writeString(pin)
        out.writeString(lockFeatureStatus.name)
        out.writeInt(if (autoUnlock) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<InternalKnownBike> {
        /**
         * isOnline is taken from the parcel, so its default rule is skipped. Pin is the only
         * string allowed to be null here.
         */
        override fun createFromParcel(parcel: Parcel): InternalKnownBike {
            return InternalKnownBike(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                BikeType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcelableCreator<BikeInfo>().createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                BikeLockFeatureStatus.valueOf(parcel.readString()!!),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<InternalKnownBike?> {
            return arrayOfNulls(size)
        }
    }
}
