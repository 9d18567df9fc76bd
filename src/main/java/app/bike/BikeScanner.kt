package app.bike

/**
 * Scans for bikes.
 */
class BikeScanner {
    /** The kind of scan that found a bike. */
    enum class ScanResultSource {
        CLASSIC,
    }
}
