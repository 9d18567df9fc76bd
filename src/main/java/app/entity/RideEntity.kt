package app.entity

import com.dorsavia.ridemanager.ActivityMapping
import com.dorsavia.ridemanager.EquipmentMapping
import java.time.OffsetDateTime
import java.util.TimeZone
import java.util.UUID

/**
 * Defaults describe a new ride: random id, creation time in the device's default zone, status
 * RECORDING, road cycling; file path and upload id stay null until set.
 */
data class RideEntity(
    val rideId: String = UUID.randomUUID().toString(),
    val createAt: OffsetDateTime = OffsetDateTime.now(TimeZone.getDefault().toZoneId()),
    val fitFilePath: String? = null,
    val rideManagerRideStatus: ProcessingStatus = ProcessingStatus.RECORDING,
    val rideName: String? = null,
    val bikeUuid: String? = null,
    val subSport: EquipmentMapping = EquipmentMapping.Road,
    val sport: ActivityMapping = ActivityMapping.Cycling,
    val uploadedFileId: Long? = null,
    val bikeSettingsJson: String? = null,
)
