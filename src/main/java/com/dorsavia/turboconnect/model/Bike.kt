package com.dorsavia.turboconnect.model

/**
 * A bike the SDK knows of, scanned or known: its name, its Bluetooth address, whether it was seen
 * lately and its last signal strength.
 */
interface Bike {
    val name: String
    val address: String
    val isOnline: Boolean
    val rssi: Int?
}

/**
 * Returns true when any compared field differs, so false means nothing changed. Fields not listed
 * here never count as a change. The same instance short-circuits to false.
 */
fun BikeWithInfo.diff(other: BikeWithInfo): Boolean {
    if (this === other) {
        return false
    }

    if (name != other.name) {
        return true
    }

    if (address != other.address) {
        return true
    }

    if (lastSeen != other.lastSeen) {
        return true
    }

    if (isOnline != other.isOnline) {
        return true
    }

    if (rssi != other.rssi) {
        return true
    }

    return bikeInfo != other.bikeInfo
}

internal fun InternalKnownBike.diff(other: InternalKnownBike): Boolean {
    // Compare the shared BikeWithInfo fields first, then the known-bike ones
    return (this as BikeWithInfo).diff(other as BikeWithInfo)
        || family != other.family
        || domain != other.domain
        || pin != other.pin
        || lockFeatureStatus != other.lockFeatureStatus
}
