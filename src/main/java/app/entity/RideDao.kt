/*
 * Declares the ride store's operations on rides and their location samples. Most are suspend calls
 * that read or write once, while the functions returning Flow give the active ride's id, the
 * latest ride, the in-progress rides and the rides of one status. Several updates, such as
 * updateStatus and updateRideName, take no ride id, unlike updateStatusById and clearFitFilePath.
 */
package app.entity

import com.dorsavia.ridemanager.ActivityMapping
import kotlinx.coroutines.flow.Flow

/**
 * Suspend data access for rides and location samples; the Flow methods return streams that are
 * observed instead of being fetched once.
 */
interface RideDao {
    suspend fun deleteAwaitingDeletion()

    suspend fun insertRide(ride: RideEntity)

    suspend fun removeBike(bikeId: String?)

    suspend fun updateBikeSettingsJson(json: String?)

    suspend fun updateRideName(name: String?)

    suspend fun deleteActiveRides()

    suspend fun getLatestRide(): RideEntity?

    suspend fun getRideById(id: String?): RideEntity?

    fun observeActiveRide(): Flow<String?>

    suspend fun updateStatus(status: ProcessingStatus?)

    suspend fun updateSport(sport: ActivityMapping?)

    suspend fun updateFitFilePath(filePath: String?)

    fun observeLatestRide(): Flow<RideEntity?>

    suspend fun insertSample(sample: LocationEntity)

    fun observeInProgressRides(): Flow<List<RideEntity>>

    suspend fun clearFitFilePath(rideId: String?)

    suspend fun updateStatusById(rideId: String?, status: ProcessingStatus?)

    suspend fun updateUploadedFile(fileId: Long, rideId: String?)

    fun observeRidesByStatus(status: ProcessingStatus?): Flow<List<RideEntity>>

    /**
     * Unlike the other observe functions, this is a suspend call returning one list, not a Flow.
     */
    suspend fun observeRides(rideId: String?): List<LocationEntity>

    suspend fun clearAll()
}
