package app.bike;

/**
 * Reasons a bike connection can end, from a request to pairing, bike and network conditions.
 */
public enum DisconnectReason {
    ON_REQUEST,
    BLUETOOTH_TURNED_OFF,
    TIMEOUT,
    PAIRING_UNSUCCESSFUL,
    BIKE_TURNED_OFF,
    BIKE_DISCONNECTED,
    IDENTIFICATION_FAILURE,
    BIKE_LOCKED,
    NO_INTERNET,
    ENCRYPTION_KEY_MISSING;
}
