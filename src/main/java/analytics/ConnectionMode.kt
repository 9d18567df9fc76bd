package analytics

/**
 * How a bike connection was started; the connect events carry its ordinal.
 */
enum class ConnectionMode {
    AUTO,
    MANUAL,
}
