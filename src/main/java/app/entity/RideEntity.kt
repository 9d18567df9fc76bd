/*
 * Holds one ride record; every field has a default, so a new ride can be built with no arguments
 * and starts in RECORDING status as road cycling, with no file, name, bike or upload yet.
 */
package app.entity

import com.dorsavia.ridemanager.ActivityMapping
import com.dorsavia.ridemanager.EquipmentMapping
import java.time.OffsetDateTime
import java.util.TimeZone
import java.util.UUID

/**
 * Defaults are evaluated anew on each construction, so two rides built without arguments get
 * different random rideIds and their own createdAt in the system default zone.
 */
data class RideEntity(
    @JvmField val rideId: String = UUID.randomUUID().toString(),
    @JvmField val createdAt: OffsetDateTime = OffsetDateTime.now(TimeZone.getDefault().toZoneId()),
    @JvmField val fitFilePath: String? = null,
    @JvmField val rideManagerRideStatus: ProcessingStatus = ProcessingStatus.RECORDING,
    @JvmField val rideName: String? = null,
    @JvmField val bikeUuid: String? = null,
    @JvmField val subSport: EquipmentMapping = EquipmentMapping.Road,
    @JvmField val sport: ActivityMapping = ActivityMapping.Cycling,
    @JvmField val uploadedFileId: Long? = null,
    @JvmField val bikeSettingsJson: String? = null,
)
