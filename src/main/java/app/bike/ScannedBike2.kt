/*
 * Scan result with a name, an address and a nullable signal strength; the source defaults to
 * CLASSIC.
 */
package app.bike

data class ScannedBike2(
    val name: String,
    val address: String,
    val rssi: Int?,
    val source: BikeScanner.ScanResultSource = BikeScanner.ScanResultSource.CLASSIC,
)
