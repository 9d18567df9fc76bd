package app.activity.db

import com.solvafen.core.enums.FileUploadState
import kotlinx.coroutines.flow.Flow

/**
 * Suspend data access for completed rides, keyed by original FIT file id and looked up by
 * processed FIT file id.
 */
interface ActivityDao {

    suspend fun updateUploadState(fileUploadState: FileUploadState?, processedFitFileId: Long)

    suspend fun insertAll(activities: List<CompletedRideEntity>)

    suspend fun updateName(fitFileId: Long, name: String?)

    suspend fun insertActivity(activity: CompletedRideEntity)

    suspend fun deleteActivity(processedFitFileId: Long)

    suspend fun deleteFitFile(originalFitFileId: Long)

    suspend fun deleteAll()

    suspend fun getActivity(processedFitFileId: Long): CompletedRideEntity?

    suspend fun hasActivity(fitFileId: Long): Boolean

    /**
     * Emits the raw file of one processed fit file id and re-emits as the table changes.
     */
    fun observeRide(processedFitFileId: Long): Flow<String?>

    fun observeAllActivities(): Flow<List<CompletedRideEntity>>

    /**
     * Emits whether any ride is not yet finished uploading.
     */
    fun observeActivities(): Flow<Boolean>
}
