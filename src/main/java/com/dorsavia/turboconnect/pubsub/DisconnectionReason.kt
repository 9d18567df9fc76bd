/*
 * Lists the causes that a Disconnected update can report when a bike connection ends.
 */
package com.dorsavia.turboconnect.pubsub

/**
 * Reasons for disconnection
 */
enum class DisconnectionReason {
    ON_REQUEST,
    BLUETOOTH_TURNED_OFF,
    TIMEOUT,
    PAIRING_UNSUCCESSFUL,
    BIKE_TURNED_OFF,
    BIKE_LOCKED,
    BIKE_DISCONNECTED,
    NO_INTERNET,
    IDENTIFICATION_FAILURE,
    ENCRYPTION_KEY_MISSING
}
