package com.dorsavia.turboconnect.model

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

fun InternalKnownBike.diff(other: InternalKnownBike): Boolean {
    // Compare the shared BikeWithInfo fields first, then the known-bike ones
    return (this as BikeWithInfo).diff(other as BikeWithInfo)
        || family != other.family
        || domain != other.domain
        || pin != other.pin
        || lockFeatureStatus != other.lockFeatureStatus
}
